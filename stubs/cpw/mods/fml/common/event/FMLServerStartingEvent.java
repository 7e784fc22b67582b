// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package cpw.mods.fml.common.event;

import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent {
    private final MinecraftServer server;

    public FMLServerStartingEvent(MinecraftServer server) { this.server = server; }

    public void registerServerCommand(ICommand command) { server.registerCommand(command); }
}
