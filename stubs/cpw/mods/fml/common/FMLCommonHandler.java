// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() { return INSTANCE; }

    /** FML's own bus: login and tick events go here, not on MinecraftForge.EVENT_BUS. */
    public EventBus bus() { return bus; }
}
