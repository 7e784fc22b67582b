// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraftforge.event.entity.player;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class AttackEntityEvent extends Event {
    public final EntityPlayer entityPlayer;
    public final Entity target;

    public AttackEntityEvent(EntityPlayer player, Entity target) {
        this.entityPlayer = player;
        this.target = target;
    }
}
