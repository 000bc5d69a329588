package unnamed;

/** A provider of a {@link LifecycleHolder}. */
public interface LifecycleHolderProvider extends Provider<LifecycleHolder> {
}
