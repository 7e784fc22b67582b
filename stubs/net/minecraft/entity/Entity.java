// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.entity;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class Entity {
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public AxisAlignedBB field_70121_D = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    public double motionX, motionY, motionZ;
    /** Ticks left on fire. */
    public int fire;
    /** Hurt frames: ticks left of the last hit's invulnerability. */
    public int field_70172_ad;

    public Entity(World world) { this.field_70170_p = world; }

    /** Moves the entity; its 0.6 x 1.8 box follows. */
    public void setPosition(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        field_70121_D = new AxisAlignedBB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /** Sets the entity on fire for that many seconds. */
    public void func_70015_d(int seconds) { fire = Math.max(fire, seconds * 20); }

    /** Attacks the entity; a plain entity takes no damage. */
    public boolean func_70097_a(DamageSource source, float amount) { return false; }

    /** Adds velocity. */
    public void func_70024_g(double x, double y, double z) {
        motionX += x;
        motionY += y;
        motionZ += z;
    }

    /** Distance to another entity. */
    public float func_70032_d(Entity other) {
        double dx = field_70165_t - other.field_70165_t, dy = field_70163_u - other.field_70163_u, dz = field_70161_v - other.field_70161_v;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Whether the entity is alive. */
    public boolean func_70089_S() { return true; }
}
