package unnamed;

/** Source of the settings that a metric transmitter needs. */
interface ConfigSource {
    /**
     * The settings come as an async value, not at once.
     */
    AsyncValue<PrimesConfig> createConfigFuture();
}
