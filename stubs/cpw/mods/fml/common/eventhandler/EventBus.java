// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventBus {
    private final List<Map.Entry<Object, Method>> listeners = new ArrayList<>();

    /** Every public @SubscribeEvent method of the target with one parameter listens. */
    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes().length == 1) {
                listeners.add(new SimpleEntry<>(target, m));
            }
        }
    }

    /** Calls each listener whose parameter takes the event; true when it ended cancelled. */
    public boolean post(Event event) {
        // Unlike Forge, there is no priority order, and listeners still run after a cancel.
        for (Map.Entry<Object, Method> l : listeners) {
            if (!l.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                l.getValue().invoke(l.getKey(), event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
