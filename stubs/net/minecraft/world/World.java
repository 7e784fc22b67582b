// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/** A server-side world: a list of entities. */
public class World {
    /** Whether this is the client's world. */
    public final boolean field_72995_K = false;
    public final Random field_73012_v = new Random();
    public final List<Entity> entities = new ArrayList<>();

    /** Spawns an entity: posts EntityJoinWorldEvent, and adds it unless that is cancelled. */
    public boolean func_72838_d(Entity entity) {
        // Here even a player's spawn can be cancelled; the game spawns players whatever the event.
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    /** The entities of that class whose box meets the box. */
    public <T extends Entity> List<T> func_72872_a(Class<T> type, AxisAlignedBB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.field_70121_D.intersects(box)) found.add(type.cast(e));
        }
        return found;
    }
}
