// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/** A living entity; the stand-in's mobs are plain instances of it. */
public class EntityLivingBase extends Entity {
    private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<>();
    /** Active effects by potion id. */
    public final Map<Integer, PotionEffect> effects = new TreeMap<>();
    private float health = 20;
    private float lastDamage;

    public EntityLivingBase(World world) { super(world); }

    /** Adds an effect, replacing one of the same potion. */
    public void func_70690_d(PotionEffect effect) { effects.put(effect.id, effect); }

    /** Heals, up to the max health. */
    public void func_70691_i(float amount) {
        if (health > 0) func_70606_j(health + amount);
    }

    /** Max health: the max-health attribute's value. */
    public float func_110138_aP() { return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e(); }

    /** Health. */
    public float func_110143_aJ() { return health; }

    /** Sets the health, between 0 and the max. */
    public void func_70606_j(float value) { health = Math.max(0, Math.min(func_110138_aP(), value)); }

    /** The entity's instance of the attribute, starting at its default. */
    public IAttributeInstance func_110148_a(IAttribute attribute) {
        return attributes.computeIfAbsent(attribute, Instance::new);
    }

    @Override
    public boolean func_70089_S() { return health > 0; }

    /**
     * A hit starts 20 hurt frames; in the first 10 a further hit counts only what it has over the
     * last. The hit posts LivingHurtEvent first; it costs the event's amount, none when cancelled.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (!func_70089_S()) return false;
        float cost = amount;
        if (field_70172_ad > 10) {
            if (amount <= lastDamage) return false;
            cost = amount - lastDamage;
        } else {
            field_70172_ad = 20;
        }
        lastDamage = amount;
        LivingHurtEvent event = new LivingHurtEvent(this, source, cost);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        func_70606_j(health - event.ammount);
        return true;
    }

    private static class Instance implements IAttributeInstance {
        private final double base;
        private final Map<UUID, AttributeModifier> modifiers = new HashMap<>();

        Instance(IAttribute attribute) { base = attribute.getDefaultValue(); }

        @Override
        public double func_111126_e() {
            double value = base;
            for (AttributeModifier m : modifiers.values()) {
                // Only operation 0 counts here; Minecraft also applies operations 1 and 2 as
                // multipliers.
                if (m.operation == 0) value += m.amount;
            }
            return value;
        }

        @Override
        public AttributeModifier func_111127_a(UUID id) { return modifiers.get(id); }

        @Override
        public void func_111124_b(AttributeModifier modifier) { modifiers.remove(modifier.id); }

        @Override
        public void func_111121_a(AttributeModifier modifier) { modifiers.put(modifier.id, modifier); }
    }
}
