package unnamed;

import java.util.Map;

/** FactoryMapProvider that provides an empty map. */
public final class FactoryMapModule implements FactoryMapProvider, ComponentHolder {

  /**
   * Always the same empty map, so no task component factories are ever registered.
   */
  @Override
  public final Map<String, Provider<TaskComponent>> getFactoryMap() {
    return EmptyImmutableMap.INSTANCE;
  }
}
