package unnamed;

import java.util.Map;

/** Supplies the factories of task components by name. */
public interface FactoryMapProvider {
    /**
     * A name without a factory gives null from the map.
     */
    Map<String, Provider<TaskComponent>> getFactoryMap();
}
