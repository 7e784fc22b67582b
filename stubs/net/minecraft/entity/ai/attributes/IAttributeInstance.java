// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public interface IAttributeInstance {
    /** The value: the base plus the amounts of operation-0 modifiers. */
    double func_111126_e();

    /** The modifier with that id, or null. */
    AttributeModifier func_111127_a(UUID id);

    /** Removes a modifier. */
    void func_111124_b(AttributeModifier modifier);

    /** Applies a modifier. */
    void func_111121_a(AttributeModifier modifier);
}
