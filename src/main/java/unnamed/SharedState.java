/*
 * Static shared holders plus a reference count whose decrement stops at zero.
 */
package unnamed;

public final class SharedState {

	public static volatile ServiceComponent primaryHolder;
	public static volatile ComponentHandle secondaryHolder;
	private static int refCount = 0;

	public static void decrementRefCount() {
		if (refCount > 0) {
			refCount--;
		}
	}

}
