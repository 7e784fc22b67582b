/*
 * Defines the item quality affixes. Each EntryDef constant fixes an id, a display name, a value
 * range, a rounding step and a format. A color table maps ids and display names to six ascending
 * cut points that split values into seven color tiers, from white to rainbow. Rolling runs in
 * order: getEntriesForItem picks candidate defs from the stack's item class, getRandomEntryCount
 * decides how many affixes a quality level gets, rollColorTier picks a tier, and
 * generateValueForTier turns a def and a tier into a number that formatEntryValue renders.
 * getEntryColorByValue and isRainbowTier read a stored value back against the same table, so
 * before clamping to a def's own range a value rolled for a tier falls in that tier's color band.
 * The constants and the table are static and filled once when the class loads; findById and
 * allDefs reach the constants by reflection.
 */
package net.eq.quality;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemSpade;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;

public class EntryRegistry {

    /**
     * Selects the text form used by generateRandomValue and formatEntryValue: PERCENTAGE gives one
     * decimal and a percent sign, INTEGER a rounded whole number, and FLAT one decimal.
     */
    public enum EntryType {
        PERCENTAGE,
        FLAT,
        INTEGER
    }

    /**
     * Stored on each def as a label only; getEntriesForItem chooses defs by the item's class, not
     * by this value.
     */
    public enum EntryCategory {
        WEAPON,
        TOOL,
        ARMOR,
        RANGED,
        SHIELD,
        GENERAL
    }

    /**
     * Immutable description of one affix. minVal and maxVal bound every value generateValueForTier
     * returns for it, and step is the rounding grain. A step of zero or less turns rounding off,
     * as in the fallback def built by findById.
     */
    public static class EntryDef {
        public final String id;
        public final String displayName;
        public final EntryType type;
        public final double minVal;
        public final double maxVal;
        public final double step;
        public final EntryCategory category;

        public EntryDef(String id, String displayName, EntryType type,
                        double minVal, double maxVal, double step, EntryCategory category) {
            this.id = id;
            this.displayName = displayName;
            this.type = type;
            this.minVal = minVal;
            this.maxVal = maxVal;
            this.step = step;
            this.category = category;
        }

        /**
         * Draws uniformly in [minVal, maxVal), snaps to the nearest multiple of step, then formats
         * by type. For CRIT_CHANCE (1 to 100, step 0.1), a draw of 0.5 gives 1 + 0.5 × 99 = 50.5,
         * which stays 50.5 after snapping and prints as "50.5%". This path ignores color tiers;
         * tier-aware values come from generateValueForTier.
         */
        public String generateRandomValue(Random random) {
            double range = maxVal - minVal;
            double val = minVal + random.nextDouble() * range;
            if (step > 0) {
                // Math.round returns the nearest whole number of steps, so multiplying back lands
                // on a step multiple; the one-decimal formats hide any tiny floating error left in
                // the product.
                val = Math.round(val / step) * step;
            }

            if (type == EntryType.PERCENTAGE) {
                return String.format("%.1f%%", val);
            } else if (type == EntryType.INTEGER) {
                // With step 1 the snap above has already made INTEGER values whole, so this
                // rounding only fixes floating error. A FORTUNE draw of 3.6 becomes 4.
                return String.valueOf((int) Math.round(val));
            } else {
                return String.format("%.1f", val);
            }
        }

        /**
         * Undoes the PERCENTAGE format by dropping every percent sign and surrounding spaces, so
         * "50.5%" reads back as 50.5. Text that still fails to parse yields 0 instead of an
         * exception, and 0 lies below every cut point in the color table.
         */
        public double numericValue(String displayValue) {
            String v = displayValue.replace("%", "").trim();
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        /**
         * Matches on either the id or the display name, so a def looked up by its name still
         * reaches the dedicated health bands in generateValueForTier.
         */
        public boolean isHealthEntry() {
            return id.equals("health_bonus") || displayName.equals("生命值");
        }


        /**
         * Like isHealthEntry, matches the id or the display name and routes the def to the luck
         * bands in generateValueForTier.
         */
        public boolean isLuckEntry() {
            return id.equals("luck") || displayName.equals("幸运值");
        }
    }

    /**
     * findById and allDefs discover every EntryDef field of this class by reflection, so a new
     * public static EntryDef constant declared here is found by both without further registration.
     */
    public static final EntryDef CRIT_CHANCE = new EntryDef("crit_chance", "暴击率", EntryType.PERCENTAGE, 1.0, 100.0, 0.1, EntryCategory.WEAPON);//ID，显示的文本，类型，最小的值，最大的值，步长，分类
    public static final EntryDef CRIT_DAMAGE = new EntryDef("crit_damage", "暴击伤害", EntryType.PERCENTAGE, 50.0, 500000.0, 0.1, EntryCategory.WEAPON);
    /**
     * Its color row is scaled by 10000, so in generateValueForTier the WHITE band alone runs from
     * 1 to 149999.9 before rounding to 0.1.
     */
    public static final EntryDef WEAPON_DAMAGE = new EntryDef("weapon_damage", "武器伤害", EntryType.FLAT, 0.5, 10000000, 0.1, EntryCategory.WEAPON);
    public static final EntryDef ATTACK_SPEED = new EntryDef("attack_speed", "攻击速度", EntryType.PERCENTAGE, 1.0, 100.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef LIFE_STEAL = new EntryDef("life_steal", "生命偷取", EntryType.PERCENTAGE, 1.0, 50.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef SWEEP_RANGE = new EntryDef("sweep_range", "横扫范围", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef IGNITE_CHANCE = new EntryDef("ignite_chance", "点燃几率", EntryType.PERCENTAGE,  1.0, 50.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef WITHER_CHANCE = new EntryDef("wither_chance", "凋零几率", EntryType.PERCENTAGE,  1.0, 30.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef POISON_CHANCE = new EntryDef("poison_chance", "中毒几率", EntryType.PERCENTAGE, 1.0, 40.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef KNOCKBACK = new EntryDef("knockback", "击退", EntryType.PERCENTAGE, 1.0, 100.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef ARMOR_PENETRATION = new EntryDef("armor_penetration", "穿甲", EntryType.PERCENTAGE, 1.0, 100.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef FREEZE_CHANCE = new EntryDef("freeze_chance", "冰冻几率", EntryType.PERCENTAGE, 1.0, 50.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef LIGHTNING_CHANCE = new EntryDef("lightning_chance", "雷电几率", EntryType.PERCENTAGE, 1.0, 30.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef XP_STEAL = new EntryDef("xp_steal", "经验掠夺", EntryType.PERCENTAGE, 5.0, 300.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef EXECUTE = new EntryDef("execute", "斩杀", EntryType.PERCENTAGE, 1.0, 20.0, 0.1, EntryCategory.WEAPON);

    public static final EntryDef DROP_RATE = new EntryDef("drop_rate", "产出率", EntryType.PERCENTAGE, 10.0, 500.0, 0.1, EntryCategory.TOOL);
    public static final EntryDef MINING_SPEED = new EntryDef("mining_speed", "挖掘速度", EntryType.PERCENTAGE, 5.0, 200.0, 0.1, EntryCategory.TOOL);
    /**
     * INTEGER with step 1, so both random rolls and tier values land on whole numbers between 1
     * and 10.
     */
    public static final EntryDef FORTUNE = new EntryDef("fortune", "时运", EntryType.INTEGER, 1.0, 10.0, 1.0, EntryCategory.TOOL);
    /**
     * Range 0 to 1 with no color row. generateValueForTier sends it through the general bands,
     * whose lowest value is 1, so after clamping every tier yields 1. getEntryColorByValue always
     * shows it blue.
     */
    public static final EntryDef SILK_TOUCH = new EntryDef("silk_touch", "精准采集", EntryType.INTEGER, 0.0, 1.0, 1.0, EntryCategory.TOOL);
    public static final EntryDef CHAIN_DIG = new EntryDef("chain_dig", "连锁采集", EntryType.PERCENTAGE,  5.0, 100.0, 0.1, EntryCategory.TOOL);

    public static final EntryDef ARMOR_BONUS = new EntryDef("armor_bonus", "护甲", EntryType.FLAT, 0.5, 50.0, 0.1, EntryCategory.ARMOR);
    /**
     * isHealthEntry routes this def to its own bands in generateValueForTier. Those bands line up
     * with getHealthColor and with the health color row.
     */
    public static final EntryDef HEALTH_BONUS = new EntryDef("health_bonus", "生命值", EntryType.FLAT, 1.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef MOVE_SPEED = new EntryDef("move_speed", "速度", EntryType.PERCENTAGE, 1.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef KNOCKBACK_RESIST = new EntryDef("knockback_resist", "击退抗性", EntryType.PERCENTAGE,  5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef THORNS = new EntryDef("thorns", "伤害反射", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef FALL_RESIST = new EntryDef("fall_resist", "摔落保护", EntryType.PERCENTAGE,  5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef FIRE_RESIST = new EntryDef("fire_resist", "火焰抗性", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef PROJECTILE_RESIST = new EntryDef("projectile_resist", "弹射物抗性", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef DODGE = new EntryDef("dodge", "闪避", EntryType.PERCENTAGE, 1.0, 50.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef BLAST_RESIST = new EntryDef("blast_resist", "爆炸抗性", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef MAGIC_RESIST = new EntryDef("magic_resist", "魔法抗性", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef DAMAGE_REDUCTION = new EntryDef("damage_reduction", "减伤", EntryType.PERCENTAGE, 1, 80, 0.1, EntryCategory.ARMOR);
    public static final EntryDef FROST_ARMOR = new EntryDef("frost_armor", "冰霜护甲", EntryType.PERCENTAGE, 5.0, 50.0, 0.1, EntryCategory.ARMOR);
    /**
     * Same shape as SILK_TOUCH: tier values clamp to 1, and the color is always gold.
     */
    public static final EntryDef NIGHT_VISION = new EntryDef("night_vision", "夜视", EntryType.INTEGER, 0.0, 1.0, 1.0, EntryCategory.ARMOR);

    public static final EntryDef ARROW_DAMAGE = new EntryDef("arrow_damage", "弓箭伤害", EntryType.FLAT, 1.0, 50.0, 0.1, EntryCategory.RANGED);

    public static final EntryDef DRAW_SPEED = new EntryDef("draw_speed", "拉弓速度", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.RANGED);

    /**
     * isLuckEntry routes this def to its own bands. Those bands end where getLuckColor and the
     * luck row place their cuts.
     */
    public static final EntryDef LUCK = new EntryDef("luck", "幸运值", EntryType.INTEGER, 1.0, 200.0, 1.0, EntryCategory.GENERAL);
    public static final EntryDef XP_BONUS = new EntryDef("xp_bonus", "经验加成", EntryType.PERCENTAGE, 5.0, 500.0, 0.1, EntryCategory.GENERAL);
    public static final EntryDef DURABILITY_BONUS = new EntryDef("durability_bonus", "耐久度", EntryType.PERCENTAGE, 5.0, 500.0, 0.1, EntryCategory.GENERAL);

    // 每个词条独立的颜色边界 [白, 绿, 蓝, 紫, 金, 红, 彩(其余)]
    private static final Map<String, double[]> ENTRY_COLOR_TABLE = new HashMap<String, double[]>();

    static {
        // 键1: 词条ID  键2: 显示名（两种都存，方便匹配）
        // 数组顺序: [白/绿, 绿/蓝, 蓝/紫, 紫/金, 金/红, 红/彩]
        setBounds("crit_chance", "暴击率", 20, 40, 55, 70, 85, 97);
        setBounds("crit_damage", "暴击伤害", 30, 60, 90, 120, 150, 180);
        // Each cut is a base figure times 10000, so white covers values below 150000 and rainbow
        // starts at 900000.
        setBounds("weapon_damage", "武器伤害", 15.0 * 10000, 35.0 * 10000, 55.0 * 10000, 70.0 * 10000, 82.5 * 10000, 90.0 * 10000);
        setBounds("attack_speed", "攻击速度", 20, 40, 55, 70, 85, 97);
        setBounds("life_steal", "生命偷取", 20, 40, 55, 70, 85, 97);
        setBounds("sweep_range", "横扫范围", 22, 40, 55, 70, 85, 97);
        setBounds("ignite_chance", "点燃几率", 20, 40, 55, 70, 85, 97);
        setBounds("wither_chance", "凋零几率", 20, 40, 55, 70, 85, 97);
        setBounds("poison_chance", "中毒几率", 20, 40, 55, 70, 85, 97);
        setBounds("knockback", "击退", 20, 40, 55, 70, 85, 97);
        setBounds("armor_penetration", "穿甲", 20, 40, 55, 70, 85, 97);
        setBounds("freeze_chance", "冰冻几率", 20, 40, 55, 70, 85, 97);
        setBounds("lightning_chance", "雷电几率", 20, 40, 55, 70, 85, 97);
        setBounds("xp_steal", "经验掠夺", 40, 80, 130, 190, 240, 280);
        setBounds("execute", "斩杀", 20, 40, 55, 70, 85, 97);

        setBounds("drop_rate", "产出率", 90, 160, 240, 320, 400, 470);
        setBounds("mining_speed", "挖掘速度", 35, 65, 100, 140, 170, 190);
        setBounds("fortune", "时运", 2, 4, 6, 8, 9, 10);
        setBounds("chain_dig", "连锁采集", 22, 40, 55, 70, 85, 97);

        setBounds("armor_bonus", "护甲", 8, 16, 24, 32, 40, 47);
        // The same six cuts are hard-coded in getHealthColor and mirrored by the health bands in
        // generateValueForTier. All three must change together, or rolled tiers and shown colors
        // drift apart.
        setBounds("health_bonus", "生命值", 3, 5, 7, 9, 13, 30);
        setBounds("move_speed", "速度", 20, 40, 55, 70, 85, 97);
        setBounds("knockback_resist", "击退抗性", 22, 40, 55, 70, 85, 97);
        setBounds("thorns", "伤害反射", 22, 40, 55, 70, 85, 97);
        setBounds("fall_resist", "摔落保护", 22, 40, 55, 70, 85, 97);
        setBounds("fire_resist", "火焰抗性", 22, 40, 55, 70, 85, 97);
        setBounds("projectile_resist", "弹射物抗性", 22, 40, 55, 70, 85, 97);
        setBounds("dodge", "闪避", 20, 40, 55, 70, 85, 97);
        setBounds("blast_resist", "爆炸抗性", 22, 40, 55, 70, 85, 97);
        setBounds("magic_resist", "魔法抗性", 22, 40, 55, 70, 85, 97);
        setBounds("damage_reduction", "减伤", 20, 40, 55, 70, 85, 97);
        setBounds("frost_armor", "冰霜护甲", 22, 40, 55, 70, 85, 97);

        setBounds("arrow_damage", "弓箭伤害", 8, 16, 24, 32, 40, 47);
        setBounds("draw_speed", "拉弓速度", 22, 40, 55, 70, 85, 97);
        // Rows from here through the shield group have ids with no EntryDef constant in this
        // class. They are read by color lookups, and by generateValueForTier when a def from
        // findById's fallback carries one of these ids.
        setBounds("arrow_speed", "箭石速度", 22, 40, 55, 70, 85, 97);
        setBounds("multi_shot", "多重射击", 2, 3, 4, 4.5, 4.7, 4.9);
        setBounds("piercing", "穿透", 2, 4, 6, 8, 9, 10);
        setBounds("incendiary", "燃烧箭", 22, 40, 55, 70, 85, 97);
        setBounds("slow_arrow", "减速箭", 22, 40, 55, 70, 85, 97);

        setBounds("shield_block", "格挡强度", 22, 40, 55, 70, 85, 97);
        setBounds("shield_bash", "盾击伤害", 5, 10, 15, 20, 25, 29);
        setBounds("shield_cooldown", "格挡冷却缩减", 22, 40, 55, 70, 85, 97);
        setBounds("shield_reflect", "盾反伤害", 22, 40, 55, 70, 85, 97);
        setBounds("shield_recovery", "盾恢复", 22, 40, 55, 70, 85, 97);
        setBounds("shield_aura", "盾光环", 22, 40, 55, 70, 85, 97);

        setBounds("xp_bonus", "经验加成", 90, 160, 240, 320, 400, 470);
        setBounds("durability_bonus", "耐久度", 90, 160, 240, 320, 400, 470);
        // Matches the cuts in getLuckColor and the luck bands in generateValueForTier.
        setBounds("luck", "幸运值", 15, 25, 35, 55, 75, 110);
    }

    /**
     * Stores one shared array under both the id and the display name, so a lookup by either key
     * finds the same cut points. A later call with an already used key replaces that key's row.
     * Keys match case-sensitively here, unlike the case-insensitive id match in findById.
     */
    private static void setBounds(String id, String name,
                                  double w, double g, double b, double p, double go, double r) {
        double[] arr = new double[]{w, g, b, p, go, r};
        ENTRY_COLOR_TABLE.put(id, arr);
        ENTRY_COLOR_TABLE.put(name, arr);
    }

    /**
     * Returns the stored array itself rather than a copy. Writing into it changes colors and tier
     * bands for both keys of that row. A key with no row gives null.
     */
    public static double[] getColorBounds(String id) {
        return ENTRY_COLOR_TABLE.get(id);
    }

    /**
     * Passes the entry's id and numeric value to getEntryColorByValue. The id may be a def id or a
     * display name, since the table holds both as keys.
     */
    public static int getEntryColor(QualityEntry entry) {
        return getEntryColorByValue(entry.getId(), entry.getNumericValue());
    }
    /**
     * Uses the same seven RGB values as getEntryColorByValue, so a tier and a value inside that
     * tier's band render alike. The default branch returns white.
     */
    public static int colorTierToRgb(ColorTier tier) {
        switch (tier) {
            case WHITE:   return 0xFFFFFF;
            case GREEN:   return 0x55FF55;
            case BLUE:    return 0x5555FF;
            case PURPLE:  return 0xAA00AA;
            case GOLD:    return 0xFFAA00;
            case RED:     return 0xFF5555;
            case RAINBOW: return 0xFF55FF;
            default:      return 0xFFFFFF;
        }
    }

    /**
     * True exactly when getEntryColorByValue would return the rainbow color. The night vision and
     * silk touch ids, which that method paints gold and blue, are never rainbow here.
     */
    public static boolean isRainbowTier(QualityEntry entry) {
        String id = entry.getId();
        double value = entry.getNumericValue();
        if (id.equals("夜视") || id.equals("night_vision") || id.equals("精准采集") || id.equals("silk_touch")) return false;

        double[] b = ENTRY_COLOR_TABLE.get(id);
        if (b != null) return value >= b[5];

        if (id.equals("生命值") || id.equals("health_bonus")) return value >= 30.0;
        if (id.equals("幸运值") || id.equals("luck")) return value >= 110;

        // Ids with no row use 50, the last general cut in getEntryColorByValue.
        return value >= 50.0;
    }

    /**
     * Walks the six cut points in ascending order and returns the color of the first band whose
     * upper cut the value is below; each cut is exclusive. For crit_chance (row 20, 40, 55, 70,
     * 85, 97), a value of 60 passes 20, 40 and 55 and stops at 70, giving purple 0xAA00AA. A value
     * of exactly 97 is rainbow.
     */
    public static int getEntryColorByValue(String id, double value) {
        if (id.equals("夜视") || id.equals("night_vision")) {
            return 0xFFAA00;//金色
        }
        if (id.equals("精准采集") || id.equals("silk_touch")) {
            return 0x5555FF;//蓝色
        }

        // The table is consulted only after the two fixed colors, so a row keyed by those ids
        // would never be read here.
        double[] b = ENTRY_COLOR_TABLE.get(id);
        // Ids with no row use fixed general cuts. For example, 20 is not below 19 but is below 25,
        // so it is purple.
        if (b == null) {
            if (value < 12) return 0xFFFFFF;
            if (value < 16) return 0x55FF55;
            if (value < 19) return 0x5555FF;
            if (value < 25) return 0xAA00AA;
            if (value < 30) return 0xFFAA00;
            if (value < 50) return 0xFF5555;
            return 0xFF55FF;
        }

        if (value < b[0]) return 0xFFFFFF;
        if (value < b[1]) return 0x55FF55;
        if (value < b[2]) return 0x5555FF;
        if (value < b[3]) return 0xAA00AA;
        if (value < b[4]) return 0xFFAA00;
        if (value < b[5]) return 0xFF5555;
        return 0xFF55FF;
    }

    /**
     * Same cuts as the health row, with no table lookup. A value of 13 is the first that turns
     * red.
     */
    public static int getHealthColor(double value) {
        if (value < 3)  return 0xFFFFFF;
        if (value < 5)  return 0x55FF55;
        if (value < 7)  return 0x5555FF;
        if (value < 9) return 0xAA00AA;
        if (value < 13) return 0xFFAA00;
        if (value < 30) return 0xFF5555;
        return 0xFF55FF;
    }

    /**
     * Same cuts as the luck row. Values of 110 and above are rainbow.
     */
    public static int getLuckColor(double value) {
        if (value < 15)  return 0xFFFFFF;
        if (value < 25)  return 0x55FF55;
        if (value < 35)  return 0x5555FF;
        if (value < 55) return 0xAA00AA;
        if (value < 75) return 0xFFAA00;
        if (value < 110) return 0xFF5555;
        return 0xFF55FF;
    }

    /**
     * Draws a roll in [0, 100) and walks cumulative thresholds, so each gap between thresholds is
     * the chance of that count. For EPIC, a roll of 30 passes 1.5, 7 and 20 and stops below 38,
     * returning 3; a count of 5 takes the remaining 40 percent. The highest count rises with
     * quality: 1, 2, 3, 5, 7, 10 and 12 from COMMON to GENESIS. INFERIOR always gets 0.
     */
    public static int getRandomEntryCount(QualityLevel quality, Random random) {
        double roll = random.nextDouble() * 100;
        switch (quality) {
            case INFERIOR: return 0;
            case COMMON: return roll < 80 ? 1 : 0;
            case FINE:
                if (roll < 5)  return 0;
                if (roll < 20) return 1;
                return 2;
            case EXCELLENT:
                if (roll < 3)  return 0;
                if (roll < 10) return 1;
                if (roll < 40) return 2;
                return 3;
            case EPIC:
                if (roll < 1.5)  return 0;
                if (roll < 7)  return 1;
                if (roll < 20) return 2;
                if (roll < 38) return 3;
                if (roll < 60) return 4;
                return 5;
            case LEGENDARY:
                if (roll < 1)  return 0;
                if (roll < 4)  return 1;
                if (roll < 10) return 2;
                if (roll < 18) return 3;
                if (roll < 28) return 4;
                if (roll < 40) return 5;
                if (roll < 65) return 6;
                return 7;
            case MYTHIC:
                if (roll < 0.1)  return 0;
                if (roll < 2)  return 1;
                if (roll < 4)  return 2;
                if (roll < 8)  return 3;
                if (roll < 13) return 4;
                if (roll < 19) return 5;
                if (roll < 26) return 6;
                if (roll < 34) return 7;
                if (roll < 44) return 8;
                if (roll < 64) return 9;
                return 10;
            case GENESIS:
                if (roll < 0.01) return 0;
                if (roll < 0.5) return 1;
                if (roll < 1)   return 2;
                if (roll < 2)   return 3;
                if (roll < 4)   return 4;
                if (roll < 7)   return 5;
                if (roll < 11)  return 6;
                if (roll < 16)  return 7;
                if (roll < 23)  return 8;
                if (roll < 33)  return 9;
                if (roll < 45)  return 10;
                if (roll < 65)  return 11;
                return 12;
        }
        // Reached only by a quality level that none of the cases above names.
        return 0;
    }
    /**
     * Declaration order matters: generateValueForTier uses ordinal() as an index into the
     * six-entry color row, so WHITE must stay at 0 and RAINBOW at 6.
     */
    public enum ColorTier { WHITE, GREEN, BLUE, PURPLE, GOLD, RED, RAINBOW }

    /**
     * Uses the same cumulative-roll scheme as getRandomEntryCount, with higher quality shifting
     * weight toward the top tiers. For COMMON, a roll of 95 passes 90 and lands below 99.99,
     * giving RED; RAINBOW needs a roll of at least 99.99. INFERIOR always gets WHITE.
     */
    public static ColorTier rollColorTier(QualityLevel quality, Random random) {
        double roll = random.nextDouble() * 100;
        switch (quality) {
            case INFERIOR: return ColorTier.WHITE;
            case COMMON:
                if (roll < 25) return ColorTier.WHITE;
                if (roll < 45) return ColorTier.GREEN;
                if (roll < 63) return ColorTier.BLUE;
                if (roll < 78) return ColorTier.PURPLE;
                if (roll < 90) return ColorTier.GOLD;
                if (roll < 99.99) return ColorTier.RED;
                return ColorTier.RAINBOW;
            case FINE:
                if (roll < 10) return ColorTier.WHITE;
                if (roll < 25) return ColorTier.GREEN;
                if (roll < 57) return ColorTier.BLUE;
                if (roll < 75) return ColorTier.PURPLE;
                if (roll < 89) return ColorTier.GOLD;
                if (roll < 99.9) return ColorTier.RED;
                return ColorTier.RAINBOW;
            case EXCELLENT:
                if (roll < 8) return ColorTier.WHITE;
                if (roll < 20) return ColorTier.GREEN;
                if (roll < 38) return ColorTier.BLUE;
                if (roll < 70) return ColorTier.PURPLE;
                if (roll < 86) return ColorTier.GOLD;
                if (roll < 99) return ColorTier.RED;
                return ColorTier.RAINBOW;
            case EPIC:
                if (roll < 5) return ColorTier.WHITE;
                if (roll < 13) return ColorTier.GREEN;
                if (roll < 25) return ColorTier.BLUE;
                if (roll < 60) return ColorTier.PURPLE;
                if (roll < 79) return ColorTier.GOLD;
                if (roll < 97) return ColorTier.RED;
                return ColorTier.RAINBOW;
            case LEGENDARY:
                if (roll < 3) return ColorTier.WHITE;
                if (roll < 9) return ColorTier.GREEN;
                if (roll < 20) return ColorTier.BLUE;
                if (roll < 45) return ColorTier.PURPLE;
                if (roll < 75) return ColorTier.GOLD;
                if (roll < 95) return ColorTier.RED;
                return ColorTier.RAINBOW;
            case MYTHIC:
                if (roll < 1) return ColorTier.WHITE;
                if (roll < 5) return ColorTier.GREEN;
                if (roll < 13) return ColorTier.BLUE;
                if (roll < 38) return ColorTier.PURPLE;
                if (roll < 67) return ColorTier.GOLD;
                if (roll < 90) return ColorTier.RED;
                return ColorTier.RAINBOW;
            case GENESIS:
                if (roll < 0.1) return ColorTier.WHITE;
                if (roll < 2) return ColorTier.GREEN;
                if (roll < 5) return ColorTier.BLUE;
                if (roll < 15) return ColorTier.PURPLE;
                if (roll < 35) return ColorTier.GOLD;
                if (roll < 65) return ColorTier.RED;
                return ColorTier.RAINBOW;
        }
        return ColorTier.WHITE;
    }

    /**
     * Picks a [min, max] band for the tier, draws inside it, snaps to the def's step and clamps to
     * the def's own range. The result therefore always lies within minVal..maxVal, even when the
     * band lies outside that range.
     */
    public static double generateValueForTier(EntryDef def, ColorTier tier, Random random) {
        double min, max;

        // Health and luck are checked first, then defs with a color row, before the general bands
        // of the ids whose color comes from the general 12/16/19/25/30/50 cuts.
        if (def.isHealthEntry()) {
            switch (tier) {
                case WHITE:   min = 1; max = 2;  break;
                case GREEN:   min = 3; max = 4;  break;
                case BLUE:    min = 5; max = 6;  break;
                case PURPLE:  min = 7; max = 8; break;
                case GOLD:    min = 9; max = 12; break;
                case RED:     min = 13; max = 29; break;
                case RAINBOW: min = 30; max = 100; break;
                default:      min = 1; max = 2;  break;
            }
        } else if (def.isLuckEntry()) {
            switch (tier) {
                case WHITE:   min = 1; max = 14;  break;
                case GREEN:   min = 15; max = 24; break;
                case BLUE:    min = 25; max = 34; break;
                case PURPLE:  min = 35; max = 54; break;
                case GOLD:    min = 55; max = 74; break;
                case RED:     min = 75; max = 109; break;
                case RAINBOW: min = 110; max = 200; break;
                default:      min = 1; max = 14;  break;
            }
        } else if (ENTRY_COLOR_TABLE.containsKey(def.id)) {
            // A def with its own color row takes its inner band edges from that row; the outer
            // edges are the general ones below.
            double[] b = ENTRY_COLOR_TABLE.get(def.id);
            int t = tier.ordinal();
            // For crit_chance with PURPLE (ordinal 3), the band runs from b[2] = 55 to b[3] − 0.1
            // = 69.9, which getEntryColorByValue reads back as purple.
            min = tier == ColorTier.WHITE ? 1 : b[t - 1];
            // Subtracting one step keeps the top of each band below the next cut, because the
            // color check treats each cut as an exclusive upper bound.
            max = tier == ColorTier.RAINBOW ? 1_000_000 : b[t] - def.step;
        } else {
            switch (tier) {
                case WHITE:   min = 1;  max = 11;  break;
                case GREEN:   min = 12; max = 15; break;
                case BLUE:    min = 16; max = 18; break;
                case PURPLE:  min = 19; max = 24; break;
                case GOLD:    min = 25; max = 29; break;
                case RED:     min = 30; max = 49; break;
                case RAINBOW: min = 50; max = 1_000_000; break;
                default:      min = 1;  max = 11;  break;
            }
        }

        double range = max - min;
        double val;
        // Values for RAINBOW are skewed toward the bottom of the band by raising the roll to the
        // fifth power. A roll of 0.5 becomes 0.03125, so a general RAINBOW value is about 50 +
        // 999950 × 0.03125 ≈ 31298 before clamping. Only the general and color-row RAINBOW bands
        // have a range over 1000, so health (30–100) and luck (110–200) stay uniform.
        if (tier == ColorTier.RAINBOW && range > 1000) {
            double raw = Math.pow(random.nextDouble(), 5);
            val = min + range * raw;//五次方使大数值极少出现
        } else {
            val = min + random.nextDouble() * range;
        }
        // A step of 0, as in findById's fallback def, skips snapping.
        if (def.step > 0) val = Math.round(val / def.step) * def.step;
        // Clamping comes last, so a band outside the def's range collapses to its nearest end.
        // damage_reduction (1 to 80) with RED gets the band 85 to 96.9 and always returns 80.
        val = Math.max(def.minVal, Math.min(def.maxVal, val));
        return val;
    }

    /**
     * Same formatting as EntryDef.generateRandomValue, applied to a value that already exists.
     * 80.0 for a PERCENTAGE def prints as "80.0%", which numericValue reads back as 80.
     */
    public static String formatEntryValue(EntryDef def, double value) {
        if (def.type == EntryType.PERCENTAGE) {
            return String.format("%.1f%%", value);
        } else if (def.type == EntryType.INTEGER) {
            return String.valueOf((int) Math.round(value));
        } else {
            return String.format("%.1f", value);
        }
    }

    /**
     * Tests the class of the object returned by func_77973_b, so subclasses of ItemSword also
     * count. The stack must not be null.
     */
    public static boolean isSword(ItemStack stack) {
        return stack.func_77973_b() instanceof ItemSword;
    }

    public static boolean isAxe(ItemStack stack) {
        return stack.func_77973_b() instanceof ItemAxe;
    }

    /**
     * True for swords and axes. getEntriesForItem tests the two separately because axes also
     * receive tool entries.
     */
    public static boolean isWeapon(ItemStack stack) {
        return isSword(stack) || isAxe(stack);
    }

    /**
     * Axes are not included here; getEntriesForItem gives them tool entries through its own isAxe
     * branch.
     */
    public static boolean isTool(ItemStack stack) {
        return stack.func_77973_b() instanceof ItemPickaxe
            || stack.func_77973_b() instanceof ItemSpade
            || stack.func_77973_b() instanceof ItemHoe;
    }

    public static boolean isArmor(ItemStack stack) {
        return stack.func_77973_b() instanceof ItemArmor;
    }

    public static boolean isRanged(ItemStack stack) {
        return stack.func_77973_b() instanceof ItemBow;
    }

    public static boolean isFishingRod(ItemStack stack) {
        return stack.func_77973_b() instanceof ItemFishingRod;
    }

    public static boolean isShield(ItemStack stack) {
        return false;
    }

    /**
     * Rejects a null stack, a stack whose field_77994_a is zero or less, and a stack whose
     * func_77973_b is null. After that, any stack passing a category check qualifies. Any other
     * item qualifies only when func_77645_m() is true, func_77639_j() returns 1 and the item is
     * not an ItemFood.
     */
    public static boolean canHaveQuality(ItemStack stack) {
        if (stack == null || stack.field_77994_a <= 0) return false;
        Item item = stack.func_77973_b();
        if (item == null) return false;
        if (isWeapon(stack) || isTool(stack) || isArmor(stack) || isRanged(stack) || isFishingRod(stack) || isShield(stack)) {
            return true;
        }
        return item.func_77645_m() && item.func_77639_j() == 1 && !(item instanceof ItemFood);
    }

    /**
     * Builds a new list on each call, so callers may change it. Groups are appended for each
     * matching item class, and the stack must not be null. An axe collects the weapon group and
     * the tool group plus the general three, 23 candidates in all; a sword has 18 and armor 16.
     */
    public static List<EntryDef> getEntriesForItem(ItemStack stack) {
        List<EntryDef> entries = new ArrayList<EntryDef>();

        if (isSword(stack)) {
            Collections.addAll(entries, CRIT_CHANCE, CRIT_DAMAGE, WEAPON_DAMAGE, ATTACK_SPEED,
                LIFE_STEAL, SWEEP_RANGE, IGNITE_CHANCE, WITHER_CHANCE, POISON_CHANCE, KNOCKBACK, ARMOR_PENETRATION,
                FREEZE_CHANCE, LIGHTNING_CHANCE, XP_STEAL, EXECUTE);
        }

        if (isAxe(stack)) {
            Collections.addAll(entries, CRIT_CHANCE, CRIT_DAMAGE, WEAPON_DAMAGE, ATTACK_SPEED,
                LIFE_STEAL, SWEEP_RANGE, IGNITE_CHANCE, WITHER_CHANCE, POISON_CHANCE, KNOCKBACK, ARMOR_PENETRATION,
                FREEZE_CHANCE, LIGHTNING_CHANCE, XP_STEAL, EXECUTE);
            Collections.addAll(entries, DROP_RATE, MINING_SPEED, FORTUNE, SILK_TOUCH, CHAIN_DIG);
        }

        if (isTool(stack)) {
            Collections.addAll(entries, DROP_RATE, MINING_SPEED, FORTUNE, SILK_TOUCH, CHAIN_DIG);
        }

        if (isArmor(stack)) {
            Collections.addAll(entries, ARMOR_BONUS, HEALTH_BONUS, MOVE_SPEED, KNOCKBACK_RESIST, THORNS,
                FALL_RESIST, FIRE_RESIST, DODGE, BLAST_RESIST, MAGIC_RESIST, DAMAGE_REDUCTION, FROST_ARMOR,
                NIGHT_VISION);
        }

        if (isRanged(stack)) {
            Collections.addAll(entries, ARROW_DAMAGE, DRAW_SPEED);
        }

        // Fishing rods get only DROP_RATE before the general entries.
        if (isFishingRod(stack)) {
            entries.add(DROP_RATE);
        }

        // Appended for every stack whatever its class, always after the class-specific groups.
        Collections.addAll(entries, XP_BONUS, DURABILITY_BONUS, LUCK);

        if (entries.isEmpty()) {
            Collections.addAll(entries, WEAPON_DAMAGE, CRIT_CHANCE, ATTACK_SPEED,
                HEALTH_BONUS, MOVE_SPEED, XP_BONUS, DURABILITY_BONUS, LUCK);
        }

        return entries;
    }

    /**
     * Scans every declared field whose type is exactly EntryDef; f.get(null) works because the
     * constants are static. It returns the first def whose id matches ignoring case or whose
     * display name matches exactly. getDeclaredFields gives no fixed order, so if two defs ever
     * shared a key, which one wins would be unpredictable.
     */
    public static EntryDef findById(String id) {
        for (Field f : EntryRegistry.class.getDeclaredFields()) {
            if (f.getType() == EntryDef.class) {
                try {
                    EntryDef def = (EntryDef) f.get(null);
                    if (def.id.equalsIgnoreCase(id) || def.displayName.equals(id)) return def;
                } catch (IllegalAccessException ignored) {}
            }
        }
        // An unknown key yields a new FLAT def using the key as both id and name. Its infinite
        // bounds make clamping a no-op, and its step of 0 turns off snapping.
        return new EntryDef(id, id, EntryType.FLAT, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, 0, EntryCategory.GENERAL);
    }

    /**
     * Collects every EntryDef constant by the same reflection as findById, in getDeclaredFields
     * order, which is not fixed. A new list is built on each call.
     */
    public static List<EntryDef> allDefs() {
        List<EntryDef> list = new ArrayList<EntryDef>();
        for (Field f : EntryRegistry.class.getDeclaredFields()) {
            if (f.getType() == EntryDef.class) {
                try { list.add((EntryDef) f.get(null)); } catch (IllegalAccessException ignored) {}
            }
        }
        return list;
    }

}
