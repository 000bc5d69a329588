package unnamed;

/** Handles the events of the object it is registered with (see {@link GservicesLoader}). */
public interface EventHandler {
}
