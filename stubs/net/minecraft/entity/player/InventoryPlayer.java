// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    /** The 36 main slots; 0 to 8 are the hotbar. */
    public final ItemStack[] field_70462_a = new ItemStack[36];
    /** The 4 armour slots, boots first. */
    public final ItemStack[] field_70460_b = new ItemStack[4];
    /** The selected hotbar slot. */
    public int field_70461_c;

    /** Sets a main slot. */
    public void func_70299_a(int slot, ItemStack stack) { field_70462_a[slot] = stack; }

    /** Puts the stack in the first free main slot; false when full. */
    public boolean func_70441_a(ItemStack stack) {
        // Unlike the game, nothing merges into a like stack here.
        for (int i = 0; i < field_70462_a.length; i++) {
            if (field_70462_a[i] == null) {
                field_70462_a[i] = stack;
                return true;
            }
        }
        return false;
    }
}
