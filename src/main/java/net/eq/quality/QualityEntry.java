package net.eq.quality;

import java.util.ArrayList;
import java.util.List;

/**
 * One rolled entry of an item: the definition's display name as id, the value text such as
 * "12.5%", the ColorTier ordinal (-1 for none) and any sub-entries.
 */
public class QualityEntry {

    private final String id;
    private final String value;
    private final int colorTier;
    /**
     * getSubEntries hands out this same list, so a caller's changes to it show up in the entry.
     */
    private final List<QualityEntry> subEntries = new ArrayList<QualityEntry>();

    public QualityEntry(String id, String value, int colorTier) {
        this.id = id;
        this.value = value;
        this.colorTier = colorTier;
    }

    public String getId() { return id; }
    public String getValue() { return value; }
    public int getColorTier() { return colorTier; }
    public List<QualityEntry> getSubEntries() { return subEntries; }

    public void addSubEntry(QualityEntry sub) {
        subEntries.add(sub);
    }

    /**
     * Parsing goes through the definition found by id; the tests show an unknown id still yields a
     * definition, and unparsable text reads as 0.
     */
    public double getNumericValue() {
        return EntryRegistry.findById(id).numericValue(value);
    }

    /** Name and value on one line, e.g. "暴击率 +12.5%". */
    public String getDisplay() {
        return id + " +" + value;
    }
}
