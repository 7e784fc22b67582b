// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.potion;

public class PotionEffect {
    public final int id;
    public final int duration;
    public final int amplifier;

    public PotionEffect(int id, int duration, int amplifier) {
        this.id = id;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override
    public String toString() { return Potion.byId[id].name + " " + amplifier + " (" + duration + " ticks)"; }
}
