// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.item;

public class ItemFood extends Item {
    public ItemFood() { super(64, 0); }
}
