package unnamed;

/** iPhone transfer settings with no flag known for them; each answers the value the code implies. */
public final class IosMigrationFlags implements Provider<IosMigrationFlags> {
    public static final IosMigrationFlags instance = new IosMigrationFlags();

    private IosMigrationFlags() {}

    @Override
    public IosMigrationFlags get() {
        // The one instance is both the provider and its value.
        return this;
    }

    /** The mapping of iPhone app names to Android packages: empty. */
    public Mapping appNameMapping() {
        // Each call gives a new Mapping with no app names in it.
        return new Mapping("");
    }

    /** A mapping in its text form. */
    public static final class Mapping {
        public final String value;

        public Mapping(String value) {
            this.value = value;
        }
    }
}
