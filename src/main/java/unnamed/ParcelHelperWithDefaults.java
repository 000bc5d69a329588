package unnamed;

/** The helper {@link ParcelHelper#createWithDefaults} hands out, holding its defaults. */
final class ParcelHelperWithDefaults extends ParcelHelper {
    /**
     * Fixed at creation; the helper never replaces it.
     */
    final ParcelDefaults defaults;

    ParcelHelperWithDefaults(ParcelDefaults defaults) {
        this.defaults = defaults;
    }
}
