/*
 * Holds a shared SimpleProvider of type 0, whose get() builds a new ClientOptions on each call.
 */
package unnamed;

public final class ConfigProviders {
    public static final SimpleProvider CONFIG_PROVIDER = new SimpleProvider(0);
}
