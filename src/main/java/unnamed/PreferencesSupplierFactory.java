package unnamed;

/** The {@link PreferencesProvider} of the app component; the context is not needed to read it. */
public final class PreferencesSupplierFactory extends PreferencesProvider {
    public PreferencesSupplierFactory(Provider preferencesOptional, Provider contextProvider) {
        // Only the optional binding goes to the base class, which does all the reading.
        super(preferencesOptional);
    }
}
