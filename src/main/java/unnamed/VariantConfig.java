/*
 * An empty singleton with no state; the private constructor leaves INSTANCE as its only instance.
 */
package unnamed;

public final class VariantConfig {
    public static final VariantConfig INSTANCE = new VariantConfig();

    private VariantConfig() {
    }
}
