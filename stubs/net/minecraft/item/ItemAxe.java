// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.item;

public class ItemAxe extends Item {
    public ItemAxe(int durability) { super(1, durability); }
}
