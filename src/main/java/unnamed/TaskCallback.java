package unnamed;

import android.net.Uri;

import java.io.IOException;

/**
 * The steps of the data store's future chains, one per kind: 4 writes a value to a store and
 * gives null; 5 reads a store, handing corrupt data to its handler; 6 reads a store again after
 * its handler ran; 7 is a store's first initializer, which loads its data; 8 gets a store's value;
 * 9 applies an update function; 10 rethrows an original IOException with a failed write's error
 * added to it. The constructor used must fit the kind.
 */
public final class TaskCallback implements FailureMapper {
    private final Object target;
    private final int kind;

    public TaskCallback(CachedDataStore target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public TaskCallback(UpdateFunction target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public TaskCallback(FileDataStore target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public TaskCallback(IOException target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public ListenableFuture apply(Object input) throws Exception {
        // Every kind outside 4 to 9 falls to the default branch, which treats target as an
        // IOException, so a wrong kind fails with a ClassCastException there.
        switch (kind) {
            case 4:
                ((FileDataStore) target).write(input);
                // The write runs before this returns, so the chain gets an already completed null.
                return FutureUtils.immediateFuture(null);
            case 5:
                return new AsyncTaskWrapper((FileDataStore) target, 2).call();
            case 6: {
                FileDataStore store = (FileDataStore) target;
                // getDone reads the store's uri future at once, so that future has to be complete
                // when this step runs.
                return FutureUtils.immediateFuture(store.read((Uri) FutureUtils.getDone(store.uri)));
            }
            case 7:
                return ((CachedDataStore) target).readFuture.fetchNext();
            case 8:
                return ((FileDataStore) ((CachedDataStore) target).storage).get();
            case 9:
                return FutureUtils.immediateFuture(((UpdateFunction) target).apply(input));
            default: {
                IOException original = (IOException) target;
                // input is the write's failure. It is attached to the original IOException, which
                // is then thrown, so the chain fails with the first error.
                original.addSuppressed((Throwable) input);
                throw original;
            }
        }
    }
}
