package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The packages that downloads after setup may need. No flag of them is known, so the list is
 * empty.
 */
public final class ProviderHolder {
    /**
     * The one shared instance; the constructor is private.
     */
    public static final ProviderHolder instance = new ProviderHolder();

    private ProviderHolder() {}

    /**
     * Nothing is loaded; this returns the same instance.
     */
    public ProviderHolder load() {
        return this;
    }

    public Config config() {
        // Each call makes a new Config. Its list is immutable, so adding to it throws
        // UnsupportedOperationException.
        return new Config(Collections.emptyList());
    }

    public static final class Config {
        public final List<String> packages;

        public Config(List<String> packages) {
            this.packages = packages;
        }
    }
}
