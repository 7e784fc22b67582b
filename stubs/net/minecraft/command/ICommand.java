// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.command;

import java.util.List;

@SuppressWarnings("rawtypes")
public interface ICommand extends Comparable {
    /** The command's name. */
    String func_71517_b();

    /** Its usage text. */
    String func_71518_a(ICommandSender sender);

    /** Its aliases. */
    List func_71514_a();

    /** Runs it. */
    void func_71515_b(ICommandSender sender, String[] args);

    /** Whether the sender may use it. */
    boolean func_71519_b(ICommandSender sender);

    /** Tab completions for the last argument. */
    List func_71516_a(ICommandSender sender, String[] args);

    /** Whether the argument at index is a player name. */
    boolean func_82358_a(String[] args, int index);
}
