// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegistryNamespaced {
    private final Map<ResourceLocation, Object> objects = new LinkedHashMap<>();

    public void register(String name, Object object) { objects.put(new ResourceLocation(name), object); }

    /** The object registered under that name, or null. */
    public Object func_82594_a(ResourceLocation name) { return objects.get(name); }

    public ResourceLocation getNameForObject(Object object) {
        for (Map.Entry<ResourceLocation, Object> e : objects.entrySet()) {
            if (e.getValue() == object) return e.getKey();
        }
        return null;
    }
}
