// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
