// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.entity.player;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {
    private final String name;
    public int permissionLevel;

    public EntityPlayerMP(World world, String name) {
        super(world);
        this.name = name;
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        // Logs chat on the console; the game sends it to the client.
        MinecraftServer.func_71276_C().log("[" + name + "] " + message.getText());
    }

    @Override
    public boolean func_70003_b(int level, String command) { return permissionLevel >= level; }

    @Override
    public String func_70005_c_() { return name; }
}
