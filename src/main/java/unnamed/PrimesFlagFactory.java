package unnamed;

/** Makes the flags of one flag package (see {@link ContextFlag}). */
public final class PrimesFlagFactory {
    public final String packageName;

    public PrimesFlagFactory(String packageName) {
        this.packageName = packageName;
    }

    /** Flags of this factory fall back to their default values. */
    public PrimesFlagFactory withDefaults() {
        // Returns this unchanged, so the call can sit in a builder-style chain.
        return this;
    }

    public PrimesFlagFactory build() {
        return this;
    }

    public ContextFlag<Boolean> getBooleanFlag(String key, boolean defaultValue) {
        // The flag's name is the package and key joined by a slash: "a.b" and "c" give "a.b/c".
        return new ContextFlag<>(packageName + "/" + key, defaultValue);
    }

    /** A flag that holds a message; the converter reads the message from the flag's stored bytes. */
    public <T> ContextFlag<T> getProtoFlag(String key, T defaultValue, BytesConverter<T> converter) {
        return new ContextFlag<>(packageName + "/" + key, defaultValue);
    }
}
