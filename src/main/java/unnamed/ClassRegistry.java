package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Model classes named as list element types, so JSON parsing can make their instances. */
public final class ClassRegistry {
    /**
     * A concurrent set: register may be called from several threads at once, and a class
     * registered twice is kept once.
     */
    private static final Set<Class<?>> CLASSES = ConcurrentHashMap.newKeySet();

    private ClassRegistry() {}

    public static void register(Class<?> modelClass) {
        CLASSES.add(modelClass);
    }
}
