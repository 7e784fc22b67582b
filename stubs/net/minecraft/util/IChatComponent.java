// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.util;

public interface IChatComponent {
    String getText();
}
