/*
 * Defines the ordered quality tiers, each with a display name, level number, damage multiplier,
 * chat colour, rainbow flag and an inclusive range for its entry count. The declaration order is
 * significant: next and previous step by ordinal, and the level numbers follow the same order.
 */
package net.eq.quality;

import java.util.Random;

import net.minecraft.util.EnumChatFormatting;

public enum QualityLevel {

    /**
     * The last two arguments are the minimum and maximum entry counts, both inclusive. INFERIOR
     * gets none, and GENESIS is the only rainbow tier.
     */
    INFERIOR   ("劣质", 0, 0.6, EnumChatFormatting.GRAY,       false, 0, 0),
    COMMON     ("普通", 1, 0.8, EnumChatFormatting.WHITE,      false, 0, 1),
    FINE       ("优秀", 2, 1.0, EnumChatFormatting.GREEN,      false, 1, 1),
    EXCELLENT  ("精良", 3, 1.15, EnumChatFormatting.BLUE,      false, 1, 2),
    EPIC       ("史诗", 4, 1.35, EnumChatFormatting.DARK_PURPLE,false, 2, 2),
    LEGENDARY  ("传说", 5, 1.6, EnumChatFormatting.GOLD,       false, 2, 3),
    MYTHIC     ("神话", 6, 2.0, EnumChatFormatting.RED,       false, 3, 4),
    GENESIS    ("创世", 7, 3.0, EnumChatFormatting.WHITE,      true,  4, 5);

    private final String displayName;
    private final int level;
    private final double damageMultiplier;
    private final EnumChatFormatting color;
    private final boolean rainbow;
    private final int minEntries;
    private final int maxEntries;

    QualityLevel(String displayName, int level, double damageMultiplier,
                 EnumChatFormatting color, boolean rainbow, int minEntries, int maxEntries) {
        this.displayName = displayName;
        this.level = level;
        this.damageMultiplier = damageMultiplier;
        this.color = color;
        this.rainbow = rainbow;
        this.minEntries = minEntries;
        this.maxEntries = maxEntries;
    }

    public String getDisplayName() { return displayName; }
    public int getLevel() { return level; }
    public double getDamageMultiplier() { return damageMultiplier; }
    public EnumChatFormatting getColor() { return color; }
    public boolean isRainbow() { return rainbow; }
    public int getMinEntries() { return minEntries; }
    public int getMaxEntries() { return maxEntries; }

    /** Random entry count within [min,max] for this quality level */
    public int getRandomEntryCount(Random random) {
        // When the bounds are equal, the minimum is returned without consuming a random value.
        // MYTHIC, for example, gives 3 + nextInt(2), which is 3 or 4.
        if (maxEntries <= minEntries) return minEntries;
        return minEntries + random.nextInt(maxEntries - minEntries + 1);
    }

    /**
     * Matches either the exact display name or the enum constant name ignoring case, so "epic"
     * gives EPIC. Unknown names and null give null.
     */
    public static QualityLevel fromName(String name) {
        if (name == null) return null;
        for (QualityLevel ql : values()) {
            if (ql.displayName.equals(name) || ql.name().equalsIgnoreCase(name)) {
                return ql;
            }
        }
        return null;
    }

    /**
     * Clamps at the top, so GENESIS.next() returns GENESIS.
     */
    public QualityLevel next() {
        int nextOrdinal = this.ordinal() + 1;
        if (nextOrdinal >= values().length) return this;
        return values()[nextOrdinal];
    }

    /**
     * Clamps at the bottom, so INFERIOR.previous() returns INFERIOR.
     */
    public QualityLevel previous() {
        int prevOrdinal = this.ordinal() - 1;
        if (prevOrdinal < 0) return this;
        return values()[prevOrdinal];
    }
}
