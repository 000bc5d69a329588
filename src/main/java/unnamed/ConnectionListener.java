package unnamed;

/** Told when a {@link Transport} to a device shuts down. */
public interface ConnectionListener {
    void onShutdown();
}
