// Stand-in for androidx.test.espresso.idling.CountingIdlingResource (Espresso), written from its
// callers: a is the name, b the count of work in flight, c the idle callback, d and e the uptimes
// at which the count last left and reached zero.
package androidx.test.espresso.idling;

import androidx.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * This is not an IdlingResource here, unlike Espresso's, so it cannot be registered.
 */
public final class CountingIdlingResource {
    public final String a;
    public final AtomicInteger b = new AtomicInteger(0);
    public volatile IdlingResource.ResourceCallback c;
    public volatile long d;
    public volatile long e;

    public CountingIdlingResource(String resourceName) {
        if (resourceName == null || resourceName.isEmpty()) {
            throw new IllegalArgumentException("resourceName cannot be empty or null!");
        }
        this.a = resourceName;
    }
}
