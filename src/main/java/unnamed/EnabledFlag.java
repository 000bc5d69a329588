/*
 * Holds an enabled switch, false until set, whose volatile field is visible across threads.
 */
package unnamed;

import java.util.ArrayList;

public final class EnabledFlag {
    public volatile boolean enabled;

    public EnabledFlag() {
        new ArrayList<>();
    }
}
