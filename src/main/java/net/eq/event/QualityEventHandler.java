/*
 * Gives items random qualities and entries, and turns those entries into combat and stat effects
 * through Forge event subscriptions. Stacks that lack a quality get one rolled when an item entity
 * joins a world, when a player logs in, on every server tick and when a weapon or armor piece is
 * first used. An attack deals extra damage scaled by the weapon's quality and entries, then
 * applies chance-based weapon effects; damage taken by a player is dodged, reduced, reflected or
 * answered from armor entries. Every 60 ticks, armor entries are rebuilt into attribute modifiers
 * and potion effects.
 */
package net.eq.event;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.eq.quality.ColorCode;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

/**
 * 事件处理器——处理登录自动roll、tick刷新、攻击伤害、来伤减伤、掉落品质roll
 */
public class QualityEventHandler {

    /**
     * One shared generator serves every chance roll in the handlers. Quality generation instead
     * gets a fresh Random seeded from the world's own random.
     */
    private static final Random RANDOM = new Random();
    /**
     * Counts END-phase server ticks for this handler instance and paces the persistent buffs. It
     * is not saved, so the 60-tick cycle restarts from zero with each new handler.
     */
    private int tickCounter = 0;

    /**
     * Gives a quality to an item stack as its entity joins a world, unless the stack already has
     * one. Handles worlds with field_72995_K set and non-item entities by returning without
     * change.
     */
    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (event.world == null || event.world.field_72995_K) return;
        if (event.entity instanceof EntityItem) {
            EntityItem ei = (EntityItem) event.entity;
            ItemStack stack = ei.func_92059_d();
            if (stack != null && EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                // Each stack gets its own Random seeded from the next long of the world's random.
                // Rolls therefore follow the world's random sequence rather than the static
                // RANDOM.
                QualityData.generateRandomQuality(stack, new Random(event.world.field_73012_v.nextLong()));
            }
        }
    }

    /**
     * Rolls every eligible main-inventory and armor stack that lacks a quality on login, then
     * sends the player a chat notice. The notice is sent even when nothing was rolled.
     */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.player == null) return;
        if (event.player.field_70170_p.field_72995_K) return;

        rollInventory(event.player);

        event.player.func_145747_a(new ChatComponentText(ColorCode.translateAltCodes(
            "&a[装备品质] &f已为你的装备自动赋予品质与词条！"
        )));
    }

    /**
     * Only the END phase counts, so each server tick adds exactly one to tickCounter.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return;

        tickCounter++;
        // True once every 60 counted ticks, for example on ticks 60, 120 and 180.
        boolean doBuff = (tickCounter % 60 == 0);

        for (Object obj : server.func_71203_ab().field_72404_b) {
            if (!(obj instanceof EntityPlayerMP)) continue;
            EntityPlayerMP player = (EntityPlayerMP) obj;
            if (player.field_70170_p == null || player.field_70170_p.field_72995_K) continue;

            // Runs for every player on every tick, so a newly picked-up stack gets a quality
            // within one tick. Stacks that already have a quality are skipped, which keeps the
            // per-tick cost to checks only.
            rollInventory(player);

            if (doBuff) {
                applyPersistentBuffs(player);
            }
        }
    }

    /**
     * Deals extra damage on top of the normal hit and then applies weapon entries. The attack
     * event is never cancelled here.
     */
    @SubscribeEvent
    public void onAttack(AttackEntityEvent event) {
        EntityPlayer player = event.entityPlayer;
        if (player == null) return;
        if (player.field_70170_p.field_72995_K) return;

        Entity target = event.target;
        if (!(target instanceof EntityLivingBase)) return;
        EntityLivingBase living = (EntityLivingBase) target;

        ItemStack weapon = player.func_71045_bC();
        if (weapon == null || weapon.field_77994_a <= 0) return;
        if (!EntryRegistry.canHaveQuality(weapon)) return;

        // A weapon held without a quality gets one rolled on the spot, so its first hit already
        // uses the new entries.
        if (!QualityData.hasQuality(weapon)) {
            QualityData.generateRandomQuality(weapon, new Random(player.field_70170_p.field_73012_v.nextLong()));
        }

        QualityLevel quality = QualityData.getQuality(weapon);
        // Sub-entries are included, so an entry nested under another entry counts the same as a
        // top-level one.
        List<QualityEntry> entries = flatten(QualityData.getEntries(weapon));

        double base = getPlayerAttack(player);
        double bonus = 0;
        boolean isCrit = false;

        // With base 6 and multiplier 1.5, bonus becomes 3. A multiplier of 1.0 or less adds
        // nothing and never lowers the damage.
        if (quality != null && quality.getDamageMultiplier() > 1.0) {
            bonus += base * (quality.getDamageMultiplier() - 1.0);
        }

        for (QualityEntry e : entries) {
            if (e.getId().equals("武器伤害") || e.getId().equals("weapon_damage")) {
                bonus += e.getNumericValue();
            }
        }

        // Each crit-chance entry gets its own roll, and any single success makes the hit a crit.
        // For example, two 50% entries give a 75% overall chance.
        for (QualityEntry e : entries) {
            if ((e.getId().equals("暴击率") || e.getId().equals("crit_chance"))
                && RANDOM.nextDouble() < e.getNumericValue() / 100.0) {
                isCrit = true;
            }
        }

        double critMult = 1.0;
        if (isCrit) {
            // Only the first crit-damage entry counts because of the break; any later ones are
            // ignored.
            for (QualityEntry e : entries) {
                if (e.getId().equals("暴击伤害") || e.getId().equals("crit_damage")) {
                    critMult += e.getNumericValue() / 100.0;
                    break;
                }
            }
            // The doubling applies even when there is no crit_damage entry, so a bare crit doubles
            // the total.
            critMult *= 2.0;
        }

        // Example: base 6, bonus 5, crit with a 50 crit_damage entry gives critMult (1 + 0.5) × 2
        // = 3, gross 33 and extra 27. Without a crit, extra is just the bonus, 5. Only the part
        // above base is dealt here.
        double gross = (base + bonus) * critMult;
        double extra = Math.max(0, gross - base);
        if (extra > 0) {
            // The target's hurt frames are put back after the extra hit, so they do not swallow
            // the vanilla base hit that follows.
            int hurtFrames = living.field_70172_ad;
            living.func_70097_a(DamageSource.func_76365_a(player), (float) extra);
            living.field_70172_ad = hurtFrames;
        }

        // Life steal and sweep use this value, which leaves out the crit multiplier; with the
        // numbers above it is 11, not 33.
        double totalDamage = base + bonus;

        applyWeaponStatus(player, living, entries);
        applyWeaponMisc(player, living, entries, totalDamage);
    }

    /**
     * Handles damage to players only. It first rolls unrolled armor, then sums reduction and dodge
     * from armor entries, then rolls dodge, and only then scales the damage.
     */
    @SubscribeEvent
    public void onHurt(LivingHurtEvent event) {
        if (event.entityLiving == null) return;
        if (event.entityLiving.field_70170_p.field_72995_K) return;
        if (!(event.entityLiving instanceof EntityPlayer)) return;

        EntityPlayer player = (EntityPlayer) event.entityLiving;
        DamageSource source = event.source;

        // Armor without a quality is rolled before it is read, so its entries already count
        // against this hit.
        for (ItemStack armor : player.field_71071_by.field_70460_b) {
            if (armor != null && EntryRegistry.canHaveQuality(armor) && !QualityData.hasQuality(armor)) {
                QualityData.generateRandomQuality(armor, new Random(player.field_70170_p.field_73012_v.nextLong()));
            }
        }

        float amount = event.ammount;
        double reduction = 0;
        double dodge = 0;

        // Percentages from all armor pieces add up. Entries with ids not listed here are ignored.
        for (ItemStack armor : player.field_71071_by.field_70460_b) {
            if (armor == null || !QualityData.hasQuality(armor)) continue;
            for (QualityEntry e : flatten(QualityData.getEntries(armor))) {
                double v = e.getNumericValue();
                switch (e.getId()) {
                    case "火焰抗性":
                        if (source.func_76347_k()) {   // isFireDamage
                            reduction += v;
                            player.func_70690_d(new PotionEffect(Potion.field_76426_n.field_76415_H, 100, 0));
                        }
                        break;
                    case "爆炸抗性":
                        if (source.func_94541_c()) {   // isExplosion
                            reduction += v;
                        }
                        break;
                    case "弹射物抗性":
                        if (source.func_76352_a()) {   // isProjectile
                            reduction += v;
                            player.func_70690_d(new PotionEffect(Potion.field_76429_m.field_76415_H, 60, 1));
                        }
                        break;
                    case "魔法抗性":
                        if (source.func_82725_o()) {   // isMagicDamage
                            reduction += v;
                        }
                        break;
                    case "摔落保护":
                        if (source.field_76373_n.equals("fall")) {
                            reduction += v;
                        }
                        break;
                    case "减伤":
                        reduction += v;
                        break;
                    case "伤害反射":
                        if (source.func_76346_g() instanceof EntityLivingBase) {
                            EntityLivingBase attacker = (EntityLivingBase) source.func_76346_g();
                            // With v = 20 and a func_110138_aP value of 20, the attacker takes
                            // 20/100 × 20 × 0.15 = 0.6.
                            float reflect = (float) (v / 100.0 * player.func_110138_aP() * 0.15);
                            if (reflect > 0) {
                                attacker.func_70097_a(DamageSource.func_92087_a(player), reflect);
                            }
                        }
                        break;
                    case "冰霜护甲":
                        if (source.func_76346_g() instanceof EntityLivingBase) {
                            EntityLivingBase attacker = (EntityLivingBase) source.func_76346_g();
                            // A percent chance, rolled separately for each such entry, to put a
                            // potion effect on the attacker.
                            if (RANDOM.nextDouble() < v / 100.0) {
                                attacker.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, 60, 3));
                            }
                        }
                        break;
                    case "闪避":
                        dodge += v;
                        break;
                }
            }
        }

        // Dodge percentages add up into one roll. Reflection and frost effects have already been
        // applied inside the loop, so they still happen on a dodged hit.
        if (dodge > 0 && RANDOM.nextDouble() < dodge / 100.0) {
            player.func_145747_a(new ChatComponentText(ColorCode.translateAltCodes("&b闪避!")));
            event.setCanceled(true);
            return;
        }

        if (reduction > 0) {
            // Reduction is capped at 90%. For example, a total of 120 becomes r = 0.9, and a
            // 10-point hit drops to 1.
            double r = Math.min(0.9, reduction / 100.0);
            event.ammount = amount * (1 - (float) r);
        }
    }

    /**
     * Freeze and slow chances are summed and share a single roll, so two 30% entries give one 60%
     * chance of the same Slowness V effect rather than two separate rolls.
     */
    private static void applyWeaponStatus(EntityPlayer player, EntityLivingBase living, List<QualityEntry> entries) {
        double ignite = 0, wither = 0, poison = 0, freeze = 0, lightning = 0, blind = 0, slow = 0, weak = 0;

        for (QualityEntry e : entries) {
            double v = e.getNumericValue();
            switch (e.getId()) {
                case "点燃几率": ignite += v; break;
                case "凋零几率": wither += v; break;
                case "中毒几率": poison += v; break;
                case "冰冻几率": freeze += v; break;
                case "雷电几率": lightning += v; break;
                case "致盲几率": blind += v; break;
                case "缓速几率": slow += v; break;
                case "虚弱几率": weak += v; break;
            }
        }

        // Each effect has its own roll against a percent chance. A sum of 100 or more always
        // triggers it, and 0 never does.
        if (RANDOM.nextDouble() * 100 < ignite) living.func_70015_d(5);
        if (RANDOM.nextDouble() * 100 < wither) living.func_70690_d(new PotionEffect(Potion.field_82731_v.field_76415_H, 100, 1));
        if (RANDOM.nextDouble() * 100 < poison) living.func_70690_d(new PotionEffect(Potion.field_76436_u.field_76415_H, 80, 0));
        if (RANDOM.nextDouble() * 100 < freeze + slow) living.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, 60, 4));
        if (RANDOM.nextDouble() * 100 < blind) living.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H, 60, 0));
        if (RANDOM.nextDouble() * 100 < weak) living.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, 80, 0));
        // Spawns a lightning bolt entity at the target's position in the target's world.
        if (RANDOM.nextDouble() * 100 < lightning) {
            World w = living.field_70170_p;
            w.func_72838_d(new EntityLightningBolt(w, living.field_70165_t, living.field_70163_u, living.field_70161_v));
        }
    }

    /**
     * Unlike applyWeaponStatus, each entry acts on its own, so two entries with the same id
     * trigger twice.
     */
    private static void applyWeaponMisc(EntityPlayer player, EntityLivingBase living, List<QualityEntry> entries, double totalDamage) {
        for (QualityEntry e : entries) {
            double v = e.getNumericValue();
            switch (e.getId()) {
                case "生命偷取": {
                    // With totalDamage 11 and v = 10, the player is healed 1.1.
                    float steal = (float) (totalDamage * (v / 100.0));
                    if (steal > 0) player.func_70691_i(steal);
                    break;
                }
                // With v = 50 the reach is 2.5. The box is widened by 2.5 horizontally and 1
                // vertically around the target, and each other living entity in it takes 30% of
                // totalDamage.
                case "横扫范围": {
                    double sweep = v / 100.0;
                    List<EntityLivingBase> nearby = living.field_70170_p.func_72872_a(
                        EntityLivingBase.class,
                        living.field_70121_D.func_72314_b(2.0 + sweep, 1.0, 2.0 + sweep));
                    for (EntityLivingBase e2 : nearby) {
                        if (e2 != living && e2 != player && e2.func_70089_S()) {
                            // Narrows the box to entities within the reach distance of the target,
                            // which drops those only in the box's corners.
                            if (living.func_70032_d(e2) <= 2.0 + sweep) {
                                e2.func_70097_a(DamageSource.func_76365_a(player), (float) (totalDamage * 0.3));
                            }
                        }
                    }
                    break;
                }
                case "击退": {
                    double dx = living.field_70165_t - player.field_70165_t;
                    double dz = living.field_70161_v - player.field_70161_v;
                    double d = MathHelper.func_76133_a(dx * dx + dz * dz);
                    // Skips knockback when the two are almost on the same spot, because the
                    // direction would divide by near zero. With v = 50 the horizontal push is 1.0
                    // along the unit direction.
                    if (d > 0.001) {
                        double power = v / 100.0 * 2.0;
                        living.func_70024_g(dx / d * power, 0.3, dz / d * power);
                    }
                    break;
                }
                case "攻击速度": {
                    // Grants v / 5 seconds of the effect at 20 ticks per second, with a floor of
                    // 20 ticks. For example, v = 10 gives 40 ticks.
                    int dur = (int) (v / 5.0 * 20.0);
                    player.func_70690_d(new PotionEffect(Potion.field_76422_e.field_76415_H, Math.max(20, dur), 0));
                    break;
                }
            }
        }
    }

    /**
     * Runs every 60 ticks. Totals from all armor entries are recomputed from scratch on each run,
     * so removing a piece drops its bonus on the next run.
     */
    private static void applyPersistentBuffs(EntityPlayerMP player) {
        float healthBonus = 0;
        float armorBonus = 0;
        float speed = 0;
        float kbResist = 0;
        float luck = 0;
        boolean nightVision = false;

        for (ItemStack armor : player.field_71071_by.field_70460_b) {
            if (armor == null || !QualityData.hasQuality(armor)) continue;
            for (QualityEntry e : flatten(QualityData.getEntries(armor))) {
                switch (e.getId()) {
                    case "生命值": healthBonus += e.getNumericValue(); break;
                    case "护甲": armorBonus += e.getNumericValue(); break;
                    case "速度": speed += e.getNumericValue(); break;
                    case "击退抗性": kbResist += e.getNumericValue() / 100.0; break;
                    case "幸运值": luck += e.getNumericValue(); break;
                    case "夜视":
                        if (e.getNumericValue() > 0) nightVision = true;
                        break;
                }
            }
        }

        // The old maximum is read first so that a raise can be carried over to current health.
        double oldMax = player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
        applyAttribute(player, SharedMonsterAttributes.field_111267_a, "eq_health", healthBonus);
        double newMax = player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
        // With an old max of 20, a new max of 24 and health 15, health becomes 19, capped at 24. A
        // lower maximum leaves health unchanged.
        if (newMax > oldMax + 0.01) {
            player.func_70606_j(Math.min((float) newMax, player.func_110143_aJ() + (float) (newMax - oldMax)));
        }

        // The speed total is scaled by 0.001, so a sum of 20 adds 0.02. Knockback resistance was
        // already divided by 100.
        applyAttribute(player, SharedMonsterAttributes.field_111263_d, "eq_speed", speed * 0.001);
        applyAttribute(player, SharedMonsterAttributes.field_111266_c, "eq_kb", kbResist);

        if (armorBonus > 0) {
            // The amplifier is the armor total divided by 4 and truncated, so 9 gives amplifier 2.
            // Both effects last longer than the 60-tick refresh, so they stay active while the
            // entries remain.
            player.func_70690_d(new PotionEffect(Potion.field_76429_m.field_76415_H, 80, (int)(armorBonus / 4)));
        }
        if (nightVision) {
            player.func_70690_d(new PotionEffect(Potion.field_76439_r.field_76415_H, 200, 0));
        }
    }

    /**
     * Replaces this handler's modifier on one attribute, with operation 0 and a fixed amount.
     * Calling it again never stacks modifiers.
     */
    private static void applyAttribute(EntityPlayer player, IAttribute attr, String name, double amount) {
        IAttributeInstance inst = player.func_110148_a(attr);
        if (inst == null) return;
        // UUID.nameUUIDFromBytes is deterministic, so the same name always maps to the same id.
        // The modifier can therefore be found and removed on later calls.
        UUID id = UUID.nameUUIDFromBytes(name.getBytes());
        AttributeModifier existing = inst.func_111127_a(id);
        if (existing != null) inst.func_111124_b(existing);
        // A total of nearly zero leaves no modifier at all, so losing the gear removes the bonus.
        if (Math.abs(amount) > 1e-6) {
            inst.func_111121_a(new AttributeModifier(id, name, amount, 0));
        }
    }

    /**
     * Returns the attribute's current value. Falls back to 1.0 when the instance is null or
     * reading it throws.
     */
    private static double getPlayerAttack(EntityPlayer player) {
        try {
            IAttributeInstance inst = player.func_110148_a(SharedMonsterAttributes.field_111264_e);
            if (inst == null) return 1.0;
            return inst.func_111126_e();
        } catch (Exception ex) {
            return 1.0;
        }
    }

    /**
     * Flattens one level only: each entry is followed by its sub-entries, but entries nested
     * inside those sub-entries are not added.
     */
    private static List<QualityEntry> flatten(List<QualityEntry> list) {
        List<QualityEntry> out = new ArrayList<QualityEntry>();
        for (QualityEntry e : list) {
            out.add(e);
            out.addAll(e.getSubEntries());
        }
        return out;
    }

    /**
     * Covers the main inventory and armor arrays of field_71071_by. Each eligible stack without a
     * quality gets one, with its own Random seeded from the world's random.
     */
    private static void rollInventory(EntityPlayer player) {
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (stack != null && EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                QualityData.generateRandomQuality(stack, new Random(player.field_70170_p.field_73012_v.nextLong()));
            }
        }
        for (ItemStack stack : player.field_71071_by.field_70460_b) {
            if (stack != null && EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                QualityData.generateRandomQuality(stack, new Random(player.field_70170_p.field_73012_v.nextLong()));
            }
        }
    }
}
