// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public class ServerConfigurationManager {
    /** The online players. */
    public final List<EntityPlayerMP> field_72404_b = new ArrayList<>();
}
