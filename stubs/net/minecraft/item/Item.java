// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.item;

import net.minecraft.util.RegistryNamespaced;

public class Item {
    /** The item registry, holding a handful of vanilla items under minecraft:<name>. */
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    static {
        field_150901_e.register("diamond_sword", new ItemSword(1561));
        field_150901_e.register("iron_sword", new ItemSword(250));
        field_150901_e.register("iron_axe", new ItemAxe(250));
        field_150901_e.register("iron_pickaxe", new ItemPickaxe(250));
        field_150901_e.register("iron_shovel", new ItemSpade(250));
        field_150901_e.register("iron_hoe", new ItemHoe(250));
        field_150901_e.register("iron_helmet", new ItemArmor(0, 165));
        field_150901_e.register("iron_chestplate", new ItemArmor(1, 240));
        field_150901_e.register("bow", new ItemBow(384));
        field_150901_e.register("fishing_rod", new ItemFishingRod(64));
        field_150901_e.register("shears", new Item(1, 238));
        field_150901_e.register("bread", new ItemFood());
        field_150901_e.register("stick", new Item(64, 0));
    }

    private final int maxStackSize;
    private final int maxDamage;

    public Item(int maxStackSize, int maxDamage) {
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
    }

    /** Whether the item wears out. */
    public boolean func_77645_m() { return maxDamage > 0; }

    /** The stack limit. */
    public int func_77639_j() { return maxStackSize; }
}
