/*
 * Reads and writes an item stack's quality, level and entry list inside a sub-compound stored
 * under "EQ" in the stack's tag. Every setter goes through getOrCreateEqNbt and then saveEqNbt,
 * which puts the sub-compound back and assigns the tag to the stack, so changes reach the stack
 * only through that pair. Entries are stored flat as strings: main entries are written as
 * "id:value#tier", and their sub-entries follow as "parent>sub:value#tier". getEntries rebuilds
 * this tree from the strings. generateRandomQuality rolls a quality, resets the level to 0, and
 * draws entries from EntryRegistry for that quality.
 */
package net.eq.quality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

public class QualityData {

    public static final String NBT_KEY = "EQ";
    public static final String QUALITY_KEY = "Quality";
    public static final String LEVEL_KEY = "Level";
    public static final String ENTRIES_KEY = "Entries";

    /**
     * A null stack, a non-positive field_77994_a, a missing "EQ" compound or a missing Quality key
     * all give null. An unrecognised stored name also gives null, because fromName returns null
     * for it.
     */
    public static QualityLevel getQuality(ItemStack stack) {
        if (stack == null || stack.field_77994_a <= 0) return null;
        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt == null || !nbt.func_74764_b(NBT_KEY)) return null;
        NBTTagCompound eqNbt = nbt.func_74775_l(NBT_KEY);
        if (!eqNbt.func_74764_b(QUALITY_KEY)) return null;
        return QualityLevel.fromName(eqNbt.func_74779_i(QUALITY_KEY));
    }

    public static void setQuality(ItemStack stack, QualityLevel quality) {
        if (stack == null || stack.field_77994_a <= 0 || quality == null) return;
        NBTTagCompound eqNbt = getOrCreateEqNbt(stack);
        // The enum constant name is stored, and QualityLevel.fromName matches it
        // case-insensitively when reading it back.
        eqNbt.func_74778_a(QUALITY_KEY, quality.name());
        saveEqNbt(stack, eqNbt);
    }

    public static boolean hasQuality(ItemStack stack) {
        return getQuality(stack) != null;
    }

    /**
     * Returns 0 both when no level is stored and when the stack has no quality data.
     */
    public static int getLevel(ItemStack stack) {
        if (stack == null || stack.field_77994_a <= 0) return 0;
        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt == null || !nbt.func_74764_b(NBT_KEY)) return 0;
        NBTTagCompound eqNbt = nbt.func_74775_l(NBT_KEY);
        return eqNbt.func_74764_b(LEVEL_KEY) ? eqNbt.func_74762_e(LEVEL_KEY) : 0;
    }

    public static void setLevel(ItemStack stack, int level) {
        if (stack == null || stack.field_77994_a <= 0) return;
        // Negative levels are clamped to 0 before being stored.
        level = Math.max(0, level);
        NBTTagCompound eqNbt = getOrCreateEqNbt(stack);
        eqNbt.func_74768_a(LEVEL_KEY, level);
        saveEqNbt(stack, eqNbt);
    }

    /**
     * Returns a new list on every call and an empty list for any invalid or missing data. Main
     * entries come out in the order of their first appearance.
     */
    public static List<QualityEntry> getEntries(ItemStack stack) {
        List<QualityEntry> mainEntries = new ArrayList<>();
        if (stack == null || stack.field_77994_a <= 0) return mainEntries;
        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt == null || !nbt.func_74764_b(NBT_KEY)) return mainEntries;
        NBTTagCompound eqNbt = nbt.func_74775_l(NBT_KEY);
        if (!eqNbt.func_74764_b(ENTRIES_KEY)) return mainEntries;
        NBTTagList list = eqNbt.func_150295_c(ENTRIES_KEY, 8);

        Map<String, QualityEntry> mainMap = new LinkedHashMap<>();
        List<String[]> pendingSubs = new ArrayList<>();

        for (int i = 0; i < list.func_74745_c(); i++) {
            String entryStr = list.func_150307_f(i);
            int arrowIdx = entryStr.indexOf('>');
            // Any string containing '>' is read as a sub-entry, with everything before the first
            // '>' taken as the parent id. Sub-entries are collected first and attached after all
            // main entries are known, so a sub can appear before its parent in the list.
            if (arrowIdx >= 0) {
                String parentId = entryStr.substring(0, arrowIdx);
                String rest = entryStr.substring(arrowIdx + 1);
                int colonIdx = rest.indexOf(':');
                if (colonIdx > 0) {
                    String subId = rest.substring(0, colonIdx);
                    String subValueAndTier = rest.substring(colonIdx + 1);
                    ParsedValue pv = parseValueAndTier(subValueAndTier);
                    pendingSubs.add(new String[]{parentId, subId, pv.value, String.valueOf(pv.tier)});
                }
            } else {
                int colonIdx = entryStr.indexOf(':');
                // The id ends at the first colon, so the value may itself contain colons. A string
                // that starts with a colon, or has none, is skipped.
                if (colonIdx > 0) {
                    String id = entryStr.substring(0, colonIdx);
                    String valueAndTier = entryStr.substring(colonIdx + 1);
                    ParsedValue pv = parseValueAndTier(valueAndTier);
                    // A repeated id replaces the earlier entry's value but keeps its original
                    // position. Sub-entries then attach to the replacing entry.
                    mainMap.put(id, new QualityEntry(id, pv.value, pv.tier));
                }
            }
        }

        for (String[] sub : pendingSubs) {
            QualityEntry parent = mainMap.get(sub[0]);
            // Sub-entries whose parent id matches no main entry are dropped without error.
            if (parent != null) {
                int subTier = Integer.parseInt(sub[3]);
                parent.addSubEntry(new QualityEntry(sub[1], sub[2], subTier));
            }
        }

        mainEntries.addAll(mainMap.values());
        return mainEntries;
    }

    private static class ParsedValue {
        final String value;
        final int tier;
        ParsedValue(String value, int tier) {
            this.value = value;
            this.tier = tier;
        }
    }

    /**
     * Splits at the first '#'. "12.5#3" gives value "12.5" with tier 3. "12.5" with no '#' gives
     * tier -1, and "12.5#x" also gives tier -1 because the parse failure is ignored.
     */
    private static ParsedValue parseValueAndTier(String input) {
        int hashIdx = input.indexOf('#');
        if (hashIdx >= 0) {
            String val = input.substring(0, hashIdx);
            int tier = -1;
            try { tier = Integer.parseInt(input.substring(hashIdx + 1)); } catch (NumberFormatException e) {}
            return new ParsedValue(val, tier);
        }
        return new ParsedValue(input, -1);
    }

    /**
     * Overwrites the whole Entries list. A tier below 0 is written without a "#" suffix, which
     * parseValueAndTier reads back as -1, so both tiered and untiered entries come back with the
     * same value.
     */
    public static void setEntries(ItemStack stack, List<QualityEntry> entries) {
        if (stack == null || stack.field_77994_a <= 0) return;
        NBTTagCompound eqNbt = getOrCreateEqNbt(stack);
        NBTTagList list = new NBTTagList();
        for (QualityEntry entry : entries) {
            String tierSuffix = entry.getColorTier() >= 0 ? ("#" + entry.getColorTier()) : "";
            list.func_74742_a(new NBTTagString(entry.getId() + ":" + entry.getValue() + tierSuffix));
            for (QualityEntry sub : entry.getSubEntries()) {
                String subTierSuffix = sub.getColorTier() >= 0 ? ("#" + sub.getColorTier()) : "";
                list.func_74742_a(new NBTTagString(entry.getId() + ">" + sub.getId() + ":" + sub.getValue() + subTierSuffix));
            }
        }
        eqNbt.func_74782_a(ENTRIES_KEY, list);
        saveEqNbt(stack, eqNbt);
    }

    /**
     * Drops the whole "EQ" compound, so quality, level and entries are all removed together. A
     * stack without a tag is left unchanged.
     */
    public static void removeQuality(ItemStack stack) {
        if (stack == null || stack.field_77994_a <= 0) return;
        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt == null) return;
        nbt.func_82580_o(NBT_KEY);
    }

    /**
     * Roll a random quality level without touching any item.
     */
    public static QualityLevel rollRandomQuality(Random random) {
        float roll = random.nextFloat();
        // INFERIOR is never returned. The bands are COMMON 38%, FINE 24%, EXCELLENT 18%, EPIC 11%,
        // LEGENDARY 6.5%, MYTHIC 2.45% and GENESIS 0.05%; a roll of 0.7, for example, gives
        // EXCELLENT.
        if (roll < 0.38) return QualityLevel.COMMON;
        else if (roll < 0.62) return QualityLevel.FINE;
        else if (roll < 0.8) return QualityLevel.EXCELLENT;
        else if (roll < 0.91) return QualityLevel.EPIC;
        else if (roll < 0.975) return QualityLevel.LEGENDARY;
        else if (roll < 0.9995) return QualityLevel.MYTHIC;
        else return QualityLevel.GENESIS;
    }

    public static QualityLevel generateRandomQuality(ItemStack stack, Random random) {
        if (stack == null || stack.field_77994_a <= 0) return null;
        QualityLevel quality;
        float roll = random.nextFloat();
        // These thresholds differ from rollRandomQuality and shift weight upward. COMMON is 33%,
        // FINE 24%, EXCELLENT 18%, EPIC 13% and LEGENDARY 8.5%, with MYTHIC and GENESIS reaching
        // 0.9995 and above as before.
        if (roll < 0.33) quality = QualityLevel.COMMON;
        else if (roll < 0.57) quality = QualityLevel.FINE;
        else if (roll < 0.75) quality = QualityLevel.EXCELLENT;
        else if (roll < 0.88) quality = QualityLevel.EPIC;
        else if (roll < 0.965) quality = QualityLevel.LEGENDARY;
        else if (roll < 0.9995) quality = QualityLevel.MYTHIC;
        else quality = QualityLevel.GENESIS;
        // Quality and level are written before the entries are generated, and any earlier entry
        // list is replaced.
        setQuality(stack, quality);
        setLevel(stack, 0);
        List<QualityEntry> entries = generateRandomEntries(stack, quality, random);
        setEntries(stack, entries);
        return quality;
    }

    /**
     * Picks up to count distinct definitions by shuffling a copy of the pool and taking the first
     * count of them. The count is capped at the pool size, so get(i) stays in range, and also
     * capped at 255. Each entry rolls its own colour tier and stores that tier's ordinal, so tier
     * values written by setEntries are at least 0.
     */
    public static List<QualityEntry> generateRandomEntries(ItemStack stack, QualityLevel quality, Random random) {
        List<QualityEntry> entries = new ArrayList<>();
        List<EntryRegistry.EntryDef> pool = EntryRegistry.getEntriesForItem(stack);
        if (pool.isEmpty()) return entries;

        int count = EntryRegistry.getRandomEntryCount(quality, random);
        count = Math.min(count, pool.size());
        count = Math.min(count, 255);

        List<EntryRegistry.EntryDef> shuffled = new ArrayList<>(pool);
        Collections.shuffle(shuffled, random);

        for (int i = 0; i < count; i++) {
            EntryRegistry.EntryDef def = shuffled.get(i);
            EntryRegistry.ColorTier tier = EntryRegistry.rollColorTier(quality, random);
            double value = EntryRegistry.generateValueForTier(def, tier, random);
            String displayValue = EntryRegistry.formatEntryValue(def, value);
            QualityEntry entry = new QualityEntry(def.displayName, displayValue, tier.ordinal());
            entries.add(entry);
        }
        return entries;
    }

    /**
     * The returned sub-compound belongs to the tag from func_77978_p. When the stack has no tag,
     * it belongs to a temporary compound instead, so saveEqNbt must follow for the change to reach
     * the stack.
     */
    private static NBTTagCompound getOrCreateEqNbt(ItemStack stack) {
        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt == null) nbt = new NBTTagCompound();
        if (!nbt.func_74764_b(NBT_KEY)) {
            nbt.func_74782_a(NBT_KEY, new NBTTagCompound());
        }
        return nbt.func_74775_l(NBT_KEY);
    }

    /**
     * Re-puts the sub-compound and assigns the tag to the stack. This is what lets a stack that
     * had no tag receive one.
     */
    private static void saveEqNbt(ItemStack stack, NBTTagCompound eqNbt) {
        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt == null) nbt = new NBTTagCompound();
        nbt.func_74782_a(NBT_KEY, eqNbt);
        stack.func_77982_d(nbt);
    }
}
