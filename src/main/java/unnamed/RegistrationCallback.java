/*
 * Handles the result of a listener registration, dropping the listener's key from the loader's set
 * when the registration task fails.
 */
package unnamed;

import java.util.Set;

/** Forgets a listener's key again when its registration fails (see {@link GservicesLoader}). */
public final class RegistrationCallback implements ResultListener<Void> {
    private final GservicesLoader loader;
    private final ListenerKey<?> key;

    public RegistrationCallback(GservicesLoader loader, BlockstoreClient client, ListenerKey<?> key,
            byte[] unused1, byte[] unused2, byte[] unused3) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    public void onResult(Task<Void> task) {
        if (!task.isSuccessful()) {
            // The removal holds the loader's lock, which any other code changing holder must also
            // take to stay consistent.
            synchronized (loader) {
                ((Set) loader.holder).remove(key);
            }
        }
    }
}
