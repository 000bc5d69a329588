package unnamed;

import android.content.SharedPreferences;

/**
 * Supplies the shared preferences bound for the metrics library, if any: present when the
 * optional binding it reads is present.
 */
public class PreferencesProvider implements Factory<Optional<ValueSupplier<SharedPreferences>>> {
    private final Provider<? extends OptionalValue<SharedPreferences>> preferencesOptional;

    public PreferencesProvider(Provider preferencesOptional) {
        this.preferencesOptional = preferencesOptional;
    }

    @Override
    public final Optional<ValueSupplier<SharedPreferences>> get() {
        // The optional binding is read again on each call to get.
        OptionalValue<SharedPreferences> bound = preferencesOptional.get();
        if (!bound.isPresent()) {
            // One shared absent instance serves every element type, hence the cast.
            return (Optional<ValueSupplier<SharedPreferences>>) (Optional) Absent.INSTANCE;
        }
        SharedPreferences preferences = bound.get();
        // The supplier returns the preferences read during this call, not a fresh lookup.
        return new PresentOptional<>(() -> preferences);
    }
}
