// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.item;

public class ItemArmor extends Item {
    /** 0 helmet, 1 chestplate, 2 leggings, 3 boots. */
    public final int armorType;

    public ItemArmor(int armorType, int durability) {
        super(1, durability);
        this.armorType = armorType;
    }
}
