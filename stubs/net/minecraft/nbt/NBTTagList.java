// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<>();

    /** Appends a tag. */
    public void func_74742_a(NBTBase tag) { tags.add(tag); }

    /** The number of tags. */
    public int func_74745_c() { return tags.size(); }

    /** The string at that index, or "". */
    public String func_150307_f(int index) {
        NBTBase tag = index < tags.size() ? tags.get(index) : null;
        return tag instanceof NBTTagString ? ((NBTTagString) tag).data : "";
    }

    /** Whether the list holds tags of that type; an empty list holds any. */
    boolean holds(int type) { return tags.isEmpty() || tags.get(0).getId() == type; }

    @Override
    public byte getId() { return 9; }

    @Override
    public String toString() { return tags.toString(); }
}
