// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {
    final String data;

    public NBTTagString(String data) { this.data = data; }

    @Override
    public byte getId() { return 8; }

    @Override
    public String toString() { return "\"" + data + "\""; }
}
