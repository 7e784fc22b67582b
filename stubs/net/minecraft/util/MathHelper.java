// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.util;

public class MathHelper {
    /** Square root. */
    public static float func_76133_a(double value) { return (float) Math.sqrt(value); }
}
