// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /** Tags by key; an int is held as an Integer. */
    private final Map<String, Object> tags = new LinkedHashMap<>();

    /** Whether the key is set. */
    public boolean func_74764_b(String key) { return tags.containsKey(key); }

    /** The stored compound, or a new unattached one. */
    public NBTTagCompound func_74775_l(String key) {
        Object tag = tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    /** The string, or "". */
    public String func_74779_i(String key) {
        Object tag = tags.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).data : "";
    }

    public void func_74778_a(String key, String value) { tags.put(key, new NBTTagString(value)); }

    /** The int, or 0. */
    public int func_74762_e(String key) {
        Object tag = tags.get(key);
        return tag instanceof Integer ? (Integer) tag : 0;
    }

    public void func_74768_a(String key, int value) { tags.put(key, value); }

    /** The list of that tag type, or an empty one. */
    public NBTTagList func_150295_c(String key, int type) {
        Object tag = tags.get(key);
        return tag instanceof NBTTagList && ((NBTTagList) tag).holds(type) ? (NBTTagList) tag : new NBTTagList();
    }

    public void func_74782_a(String key, NBTBase tag) { tags.put(key, tag); }

    /** Removes the key. */
    public void func_82580_o(String key) { tags.remove(key); }

    @Override
    public byte getId() { return 10; }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : tags.entrySet()) {
            sb.append(sb.length() > 1 ? "," : "").append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
