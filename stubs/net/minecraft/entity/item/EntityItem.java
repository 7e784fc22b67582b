// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** A stack lying in the world. */
public class EntityItem extends Entity {
    private final ItemStack stack;

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world);
        setPosition(x, y, z);
        this.stack = stack;
    }

    /**
     * A null stack stays null here; the game returns stone.
     */
    public ItemStack func_92059_d() { return stack; }
}
