// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.nbt;

public abstract class NBTBase {
    /** The tag type: 8 string, 9 list, 10 compound. */
    public abstract byte getId();
}
