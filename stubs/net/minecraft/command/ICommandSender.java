// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {
    /** Sends chat to the sender. */
    void func_145747_a(IChatComponent message);

    /** Whether the sender has the permission level for the command. */
    boolean func_70003_b(int level, String command);

    /** The sender's name. */
    String func_70005_c_();
}
