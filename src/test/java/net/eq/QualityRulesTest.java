/*
 * Unit tests of the quality rules, run without starting a server: they build item stacks straight
 * from the item registry and check four things. QualityData must store and read a quality, a level
 * and entries in a stack's tags. EntryRegistry must roll, bound and colour entry values.
 * QualityLevel and ColorCode must behave as expected. Rolls use seeded Random instances, so each
 * run draws the same sequence.
 */
package net.eq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.eq.quality.ColorCode;
import net.eq.quality.EntryRegistry;
import net.eq.quality.EntryRegistry.ColorTier;
import net.eq.quality.EntryRegistry.EntryDef;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import org.junit.Test;

public class QualityRulesTest {

    /**
     * Looks the item up by its registry name and wraps it in a new stack on every call, so tests
     * never share one stack's tag data.
     */
    private static ItemStack stack(String id) {
        return new ItemStack((Item) Item.field_150901_e.func_82594_a(id));
    }

    @Test
    public void qualityDataRoundTripsQualityLevelAndEntries() {
        ItemStack sword = stack("diamond_sword");
        // A new stack has no quality tag, so the read gives null rather than a default level.
        assertNull(QualityData.getQuality(sword));
        QualityData.setQuality(sword, QualityLevel.EPIC);
        QualityData.setLevel(sword, 3);
        // Colour tier 2 is a stored ordinal and the sub-entry's -1 means no tier; both must
        // survive the write and the read back.
        QualityEntry crit = new QualityEntry("暴击率", "12.5%", 2);
        crit.addSubEntry(new QualityEntry("暴击伤害", "60.0%", -1));
        QualityData.setEntries(sword, Arrays.asList(crit, new QualityEntry("武器伤害", "2.0", -1)));

        assertEquals(QualityLevel.EPIC, QualityData.getQuality(sword));
        assertEquals(3, QualityData.getLevel(sword));
        List<QualityEntry> read = QualityData.getEntries(sword);
        assertEquals(2, read.size());
        assertEquals("暴击率 +12.5%", read.get(0).getDisplay());
        assertEquals(2, read.get(0).getColorTier());
        // getNumericValue parses the text through the registry's definition for the id: "12.5%"
        // under 暴击率 reads as 12.5.
        assertEquals(12.5, read.get(0).getNumericValue(), 0);
        assertEquals(-1, read.get(1).getColorTier());
        QualityEntry sub = read.get(0).getSubEntries().get(0);
        assertEquals("暴击伤害 +60.0%", sub.getDisplay());
        assertEquals(-1, sub.getColorTier());

        // Removing the quality also clears the level and the entries, as the three checks below
        // demand; the level then reads as 0.
        QualityData.removeQuality(sword);
        assertFalse(QualityData.hasQuality(sword));
        assertEquals(0, QualityData.getLevel(sword));
        assertTrue(QualityData.getEntries(sword).isEmpty());
    }

    @Test
    public void entriesReadBackAttachEarlySubEntriesAndDropMalformedOnes() {
        NBTTagList list = new NBTTagList();
        // Traced: the first string is a sub-entry of 暴击率 with tier 3, listed before its parent.
        // "no colon" and ":5" are dropped. "缺失>暴击率:1%" names a parent that never appears and is
        // dropped. The last string is the parent itself, and its "#x" tier is not a number, so it
        // reads as -1.
        for (String s : new String[]{"暴击率>暴击伤害:60.0%#3", "no colon", ":5", "缺失>暴击率:1%", "暴击率:10.0%#x"}) {
            list.func_74742_a(new NBTTagString(s));
        }
        // The tags are built by hand in the nesting QualityData reads: the root holds the NBT_KEY
        // compound, which holds the ENTRIES_KEY list.
        NBTTagCompound eq = new NBTTagCompound();
        eq.func_74782_a(QualityData.ENTRIES_KEY, list);
        NBTTagCompound root = new NBTTagCompound();
        root.func_74782_a(QualityData.NBT_KEY, eq);
        ItemStack sword = stack("iron_sword");
        sword.func_77982_d(root);

        List<QualityEntry> read = QualityData.getEntries(sword);
        // Only the parent is left at top level, and the earlier sub-entry is attached to it with
        // its tier 3 intact.
        assertEquals(1, read.size());
        assertEquals("10.0%", read.get(0).getValue());
        assertEquals(-1, read.get(0).getColorTier());
        assertEquals(1, read.get(0).getSubEntries().size());
        assertEquals(3, read.get(0).getSubEntries().get(0).getColorTier());
    }

    @Test
    public void randomRollsStayWithinTheirTables() {
        Random random = new Random(7);
        ItemStack sword = stack("diamond_sword");
        // A level set before the roll must be reset to 0 once generateRandomQuality stores its
        // result.
        QualityData.setLevel(sword, 5);
        QualityLevel rolled = QualityData.generateRandomQuality(sword, random);
        assertEquals(rolled, QualityData.getQuality(sword));
        assertEquals(0, QualityData.getLevel(sword));

        // GENESIS yields at most 12 entries, no id twice, and each value within its definition's
        // min and max.
        List<QualityEntry> entries = QualityData.generateRandomEntries(sword, QualityLevel.GENESIS, random);
        assertTrue(entries.size() <= 12);
        Set<String> ids = new HashSet<String>();
        for (QualityEntry e : entries) {
            assertTrue(ids.add(e.getId()));
            EntryDef def = EntryRegistry.findById(e.getId());
            assertTrue(e.getNumericValue() >= def.minVal && e.getNumericValue() <= def.maxVal);
        }
        // Over 2000 seeded draws rollRandomQuality never returns INFERIOR; that level still has
        // its own rules below: no entries and the WHITE tier.
        for (int i = 0; i < 2000; i++) {
            assertTrue(QualityData.rollRandomQuality(random) != QualityLevel.INFERIOR);
        }
        assertEquals(0, EntryRegistry.getRandomEntryCount(QualityLevel.INFERIOR, random));
        assertEquals(ColorTier.WHITE, EntryRegistry.rollColorTier(QualityLevel.INFERIOR, random));
        // Each tier's band starts at its colour bound, so the value shows in the rolled colour.
        double health = EntryRegistry.generateValueForTier(EntryRegistry.HEALTH_BONUS, ColorTier.GOLD, random);
        assertEquals(EntryRegistry.colorTierToRgb(ColorTier.GOLD), EntryRegistry.getHealthColor(health));
        for (ColorTier tier : ColorTier.values()) {
            double crit = EntryRegistry.generateValueForTier(EntryRegistry.CRIT_CHANCE, tier, random);
            assertEquals(EntryRegistry.colorTierToRgb(tier), EntryRegistry.getEntryColorByValue("暴击率", crit));
        }
        // The wither chance rolled at RED must equal 30.0 exactly, with zero tolerance.
        assertEquals(30.0, EntryRegistry.generateValueForTier(EntryRegistry.WITHER_CHANCE, ColorTier.RED, random), 0);
    }

    @Test
    public void entryColoursFollowTheirBounds() {
        // The 暴击率 colour switches at 20, inclusive: 19.9 stays white 0xFFFFFF and 20 turns
        // 0x55FF55.
        assertEquals(0xFFFFFF, EntryRegistry.getEntryColorByValue("暴击率", 19.9));
        assertEquals(0x55FF55, EntryRegistry.getEntryColorByValue("暴击率", 20));
        // The lowercase id resolves as well, and 97 reaches 0xFF55FF, the RAINBOW colour checked
        // below; an unknown id at 12 still gets 0x55FF55.
        assertEquals(0xFF55FF, EntryRegistry.getEntryColorByValue("crit_chance", 97));
        assertEquals(0x55FF55, EntryRegistry.getEntryColorByValue("无此词条", 12));
        // 夜视 shows 0xFFAA00 even at 0, yet at 1000 it is not a rainbow tier; silk_touch at 1 shows
        // 0x5555FF.
        assertEquals(0xFFAA00, EntryRegistry.getEntryColorByValue("夜视", 0));
        assertEquals(0x5555FF, EntryRegistry.getEntryColorByValue("silk_touch", 1));
        // 生命值 13.0, read from the entry's text, gets the same 0xFF5555 as a luck value of 75.
        assertEquals(0xFF5555, EntryRegistry.getEntryColor(new QualityEntry("生命值", "13.0", -1)));
        assertEquals(0xFF5555, EntryRegistry.getLuckColor(75));
        assertEquals(0xFF55FF, EntryRegistry.colorTierToRgb(ColorTier.RAINBOW));
        assertTrue(EntryRegistry.isRainbowTier(new QualityEntry("暴击率", "97.0%", -1)));
        assertFalse(EntryRegistry.isRainbowTier(new QualityEntry("夜视", "1000", -1)));
        // An unknown id counts as a rainbow tier at 50.
        assertTrue(EntryRegistry.isRainbowTier(new QualityEntry("无此词条", "50", -1)));
    }

    @Test
    public void entryDefinitionsMatchTheItem() {
        // Shears can take a quality, while bread and a stick cannot.
        assertTrue(EntryRegistry.canHaveQuality(stack("shears")));
        assertFalse(EntryRegistry.canHaveQuality(stack("bread")));
        assertFalse(EntryRegistry.canHaveQuality(stack("stick")));
        List<EntryDef> axe = EntryRegistry.getEntriesForItem(stack("iron_axe"));
        assertTrue(axe.contains(EntryRegistry.CRIT_CHANCE) && axe.contains(EntryRegistry.FORTUNE));
        // No definition stands twice in a rod's pool, so its entries read back as rolled.
        assertEquals(Arrays.asList(EntryRegistry.DROP_RATE, EntryRegistry.XP_BONUS, EntryRegistry.DURABILITY_BONUS,
            EntryRegistry.LUCK), EntryRegistry.getEntriesForItem(stack("fishing_rod")));

        // findById accepts both the constant's name and its display name, and returns the same
        // instance for each.
        assertSame(EntryRegistry.CRIT_CHANCE, EntryRegistry.findById("CRIT_CHANCE"));
        assertSame(EntryRegistry.CRIT_CHANCE, EntryRegistry.findById("暴击率"));
        // An unknown id does not give null: it gets a definition with an infinite max whose
        // numericValue reads unparsable text as 0.
        EntryDef unknown = EntryRegistry.findById("无此词条");
        assertEquals(Double.POSITIVE_INFINITY, unknown.maxVal, 0);
        assertEquals(0, unknown.numericValue("abc"), 0);
        assertTrue(EntryRegistry.allDefs().contains(EntryRegistry.NIGHT_VISION));
        // Percent entries keep one decimal and a "%" sign; FORTUNE shows whole numbers, so 2.5
        // prints as "3".
        assertEquals("12.5%", EntryRegistry.formatEntryValue(EntryRegistry.CRIT_CHANCE, 12.5));
        assertEquals("3", EntryRegistry.formatEntryValue(EntryRegistry.FORTUNE, 2.5));
    }

    @Test
    public void qualityLevelsByNameAndNeighbour() {
        // fromName matches the Chinese name or the constant's name in any case, and gives null for
        // anything else.
        assertSame(QualityLevel.EPIC, QualityLevel.fromName("史诗"));
        assertSame(QualityLevel.EPIC, QualityLevel.fromName("ePiC"));
        assertNull(QualityLevel.fromName("好"));
        // next and previous stop at the ends instead of wrapping around.
        assertSame(QualityLevel.GENESIS, QualityLevel.GENESIS.next());
        assertSame(QualityLevel.FINE, QualityLevel.COMMON.next());
        assertSame(QualityLevel.INFERIOR, QualityLevel.INFERIOR.previous());
        Random random = new Random(3);
        // Over 200 seeded draws, MYTHIC's entry count takes exactly the values 3 and 4.
        Set<Integer> counts = new HashSet<Integer>();
        for (int i = 0; i < 200; i++) counts.add(QualityLevel.MYTHIC.getRandomEntryCount(random));
        assertEquals(new HashSet<Integer>(Arrays.asList(3, 4)), counts);
        assertEquals(0, QualityLevel.INFERIOR.getRandomEntryCount(random));
    }

    @Test
    public void colourCodesTranslate() {
        // &a and &F become §a and §f, with the code lower-cased; &z is no code and the final & has
        // nothing after it, so both stay as they are.
        assertEquals("§a好 §f&z 50%&", ColorCode.translateAltCodes("&a好 &F&z 50%&"));
        String rainbow = ColorCode.rainbowText("彩虹字");
        // Each of the three characters gets a § and a code before it, 9 chars in all. The codes at
        // 1, 4 and 7 must be three consecutive steps of the cycle c6eab9, written twice so a run
        // can wrap around.
        assertEquals(9, rainbow.length());
        assertTrue("c6eab9dc6eab9d".contains("" + rainbow.charAt(1) + rainbow.charAt(4) + rainbow.charAt(7)));
    }
}
