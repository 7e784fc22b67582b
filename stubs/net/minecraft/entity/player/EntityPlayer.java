// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.entity.player;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
    public final InventoryPlayer field_71071_by = new InventoryPlayer();

    public EntityPlayer(World world) { super(world); }

    /** The held stack. */
    public ItemStack func_71045_bC() { return field_71071_by.field_70462_a[field_71071_by.field_70461_c]; }

    /** Drops a stack as an item entity spawned through the world. */
    public EntityItem func_71019_a(ItemStack stack, boolean randomly) {
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + 1.3, field_70161_v, stack);
        field_70170_p.func_72838_d(item);
        return item;
    }

    /** The vanilla hit: AttackEntityEvent, then, unless cancelled, the attack-damage attribute. */
    public void attackTargetEntityWithCurrentItem(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        // Unlike the game, no critical hits, knockback, enchantment bonus or wear on the held
        // item.
        target.func_70097_a(DamageSource.func_76365_a(this), (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
    }
}
