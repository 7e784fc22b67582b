package net.eq;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

import net.eq.command.CommandEQ;
import net.eq.event.QualityEventHandler;
import net.minecraftforge.common.MinecraftForge;

/**
 * Forge mod entry point; the three event handlers run in loader order: pre-init, init, then once
 * per server start.
 */
@Mod(modid = EQ.MODID, name = EQ.NAME, version = EQ.VERSION)
public class EQ {
    public static final String MODID = "eq";
    public static final String NAME = "EquipmentQuality";
    public static final String VERSION = "2.0.1+1.7.10";
    
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
    }
    
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Registering during init puts the quality handler on the Forge bus (combat, item drops)
        // and on FML's bus (login, server tick) before any world loads, so items get qualities
        // from the first tick.
        QualityEventHandler handler = new QualityEventHandler();
        MinecraftForge.EVENT_BUS.register(handler);
        FMLCommonHandler.instance().bus().register(handler);
    }
    
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Commands belong to a server instance, so registration repeats on every server start
        // rather than once at load.
        event.registerServerCommand(new CommandEQ());
    }
}
