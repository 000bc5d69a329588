// Stand-in for androidx.test.espresso.IdlingRegistry (Espresso's registry of idling resources),
// written from its callers: a is the shared registry, a(...) registers and b(...) unregisters.
package androidx.test.espresso;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class IdlingRegistry {
    public static final IdlingRegistry a = new IdlingRegistry();

    private final Set<IdlingResource> resources = Collections.synchronizedSet(new LinkedHashSet<>());

    private IdlingRegistry() {
    }

    /** Registers the resources; false if any was registered already. */
    public boolean a(IdlingResource... toAdd) {
        boolean all = true;
        for (IdlingResource resource : toAdd) {
            all &= resources.add(resource);
        }
        return all;
    }

    /** Unregisters the resources; false if any was not registered. */
    public boolean b(IdlingResource... toRemove) {
        boolean all = true;
        for (IdlingResource resource : toRemove) {
            all &= resources.remove(resource);
        }
        return all;
    }
}
