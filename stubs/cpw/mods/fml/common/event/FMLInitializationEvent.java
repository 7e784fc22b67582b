// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
