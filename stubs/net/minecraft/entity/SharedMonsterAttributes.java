// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;

public class SharedMonsterAttributes {
    /** Max health. */
    public static final IAttribute field_111267_a = () -> 20;
    /** Knockback resistance. */
    public static final IAttribute field_111266_c = () -> 0;
    /** Movement speed. */
    public static final IAttribute field_111263_d = () -> 0.1;
    /** Attack damage. */
    public static final IAttribute field_111264_e = () -> 1;
}
