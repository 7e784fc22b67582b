// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.util;

public enum EnumChatFormatting {
    DARK_PURPLE('5'), GOLD('6'), GRAY('7'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'),
    LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f');

    private final char code;

    EnumChatFormatting(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
