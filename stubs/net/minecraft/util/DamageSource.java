// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

/** A kind of damage: fire, explosion, projectile and magic are types of their own. */
public class DamageSource {
    /** The type. */
    public final String field_76373_n;
    private final Entity entity;

    /**
     * Here the flags come from the type name alone; in the game, lava counts as fire too.
     */
    public DamageSource(String type, Entity entity) {
        this.field_76373_n = type;
        this.entity = entity;
    }

    /** Damage from a player's hit. */
    public static DamageSource func_76365_a(EntityPlayer player) { return new DamageSource("player", player); }

    /** Damage from thorns. */
    public static DamageSource func_92087_a(Entity entity) { return new DamageSource("thorns", entity); }

    /** Whether it is fire. */
    public boolean func_76347_k() { return field_76373_n.equals("fire"); }

    /** Whether it is an explosion. */
    public boolean func_94541_c() { return field_76373_n.equals("explosion"); }

    /** Whether it is a projectile. */
    public boolean func_76352_a() { return field_76373_n.equals("projectile"); }

    /** Whether it is magic. */
    public boolean func_82725_o() { return field_76373_n.equals("magic"); }

    /** The entity behind it, or null. */
    public Entity func_76346_g() { return entity; }
}
