// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.entity.effect;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityLightningBolt extends Entity {
    public EntityLightningBolt(World world, double x, double y, double z) {
        super(world);
        setPosition(x, y, z);
    }
}
