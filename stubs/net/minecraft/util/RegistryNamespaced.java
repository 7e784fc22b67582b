// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keyed by text ids "domain:name"; a bare name stands for minecraft:name. */
public class RegistryNamespaced {
    private final Map<String, Object> objects = new LinkedHashMap<>();

    public void register(String name, Object object) { objects.put(namespaced(name), object); }

    /** The object registered under that name, or null. */
    public Object func_82594_a(String name) { return objects.get(namespaced(name)); }

    public String getNameForObject(Object object) {
        for (Map.Entry<String, Object> e : objects.entrySet()) {
            if (e.getValue() == object) return e.getKey();
        }
        return null;
    }

    private static String namespaced(String name) { return name.indexOf(':') < 0 ? "minecraft:" + name : name; }
}
