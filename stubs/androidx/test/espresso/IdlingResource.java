// Stand-in for androidx.test.espresso.IdlingResource (Espresso's idling resource), written from its
// callers: a resource that can be registered with IdlingRegistry.
package androidx.test.espresso;

public interface IdlingResource {

    /** Told when the resource turns idle. */
    interface ResourceCallback {
        void onTransitionToIdle();
    }
}
