// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.potion;

public class Potion {
    /**
     * Only these nine ids are filled here; the game registers more potions, such as speed at id 1.
     */
    public static final Potion[] byId = new Potion[32];

    public static final Potion field_76421_d = new Potion(2, "slowness");
    public static final Potion field_76422_e = new Potion(3, "haste");
    public static final Potion field_76429_m = new Potion(11, "resistance");
    public static final Potion field_76426_n = new Potion(12, "fire_resistance");
    public static final Potion field_76440_q = new Potion(15, "blindness");
    public static final Potion field_76439_r = new Potion(16, "night_vision");
    public static final Potion field_76437_t = new Potion(18, "weakness");
    public static final Potion field_76436_u = new Potion(19, "poison");
    public static final Potion field_82731_v = new Potion(20, "wither");

    /** The potion's id. */
    public final int field_76415_H;
    public final String name;

    private Potion(int id, String name) {
        this.field_76415_H = id;
        this.name = name;
        byId[id] = this;
    }
}
