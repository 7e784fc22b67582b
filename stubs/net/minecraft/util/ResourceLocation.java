// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.util;

/** domain:path; a bare path gets the minecraft domain. */
public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String name) {
        int colon = name.indexOf(':');
        this.domain = colon < 0 ? "minecraft" : name.substring(0, colon);
        this.path = name.substring(colon + 1);
    }

    @Override
    public String toString() { return domain + ":" + path; }
}
