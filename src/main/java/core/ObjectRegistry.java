/*
 * A static map from a class to one object; both methods synchronize on the class, so puts and gets
 * from different threads do not interleave.
 */
package core;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one shared instance per class.
 */
public final class ObjectRegistry {
    private static final Map<Class<?>, Object> objects = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        // Null when nothing was put for type; a later put for the same class replaces the earlier
        // object.
        return (T) objects.get(type);
    }

    public static synchronized void put(Class<?> type, Object object) {
        objects.put(type, object);
    }
}
