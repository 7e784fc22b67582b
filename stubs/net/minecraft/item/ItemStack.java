// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    /** The stack size. */
    public int field_77994_a = 1;
    private final Item item;
    private NBTTagCompound tag;

    public ItemStack(Item item) { this.item = item; }

    public Item func_77973_b() { return item; }

    /** The tag, or null. */
    public NBTTagCompound func_77978_p() { return tag; }

    public void func_77982_d(NBTTagCompound tag) { this.tag = tag; }

    @Override
    public String toString() {
        // The game prints the unlocalized name and damage instead.
        return field_77994_a + "x" + Item.field_150901_e.getNameForObject(item) + (tag == null ? "" : tag);
    }
}
