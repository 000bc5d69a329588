package unnamed;

import java.util.Locale;
import java.util.function.Supplier;

/** The country that the device is set up for, as an ISO 3166 code. */
public final class CountryCodeSource implements Supplier<CountryCodeSource> {
    public static final CountryCodeSource INSTANCE = new CountryCodeSource();

    private CountryCodeSource() {}

    @Override
    public CountryCodeSource get() {
        // Supplies the single shared instance.
        return this;
    }

    public String countryCode() {
        // Read on each call, so a changed default locale shows up; the result may be empty.
        return Locale.getDefault().getCountry();
    }
}
