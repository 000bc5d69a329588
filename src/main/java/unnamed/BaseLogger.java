package unnamed;

import com.google.android.apps.pixelmigrate.Logger2;

/** The tagged logger under another name: see {@link TagLogger}. */
public class BaseLogger extends Logger2 {
    /**
     * Package-private, so only classes in this package create one directly.
     */
    BaseLogger(String name) {
        super(name);
    }
}
