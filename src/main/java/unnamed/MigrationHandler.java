/*
 * Runs a list of data migrations against a cached data store once the store's data has been read.
 * a() starts every migration's shouldMigrate call, reads the store, passes the result to a
 * ChainedFunction built with a kind-0 MigrationTask, and then chains a kind-1 MigrationTask. Both
 * tasks share the same list of shouldMigrate futures and the migration count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class MigrationHandler<T extends eet> implements AsyncFunction {
    public final List<DataMigration<T>> migrations;
    public final Executor executor;

    public MigrationHandler(List<DataMigration<T>> list, Executor executor2) {
        this.migrations = list;
        this.executor = executor2;
    }

    @Override
    public final ead a(Object result) {
        PatternListener pair = (PatternListener) result;
        int migrationCount = ((dqv) this.migrations).c;
        ArrayList<ead> futures = new ArrayList<>(migrationCount);
        // shouldMigrate runs for every migration in list order before the read starts, so future i
        // always belongs to migration i; MigrationStep and the cleanup task depend on that
        // pairing.
        Iterator it = ((dpi) this.migrations).listIterator();
        while (it.hasNext()) {
            DataMigration migration = (DataMigration) it.next();
            futures.add(migration.shouldMigrate());
        }
        AsyncFunction scheduler2 = AsyncCallbackWrappers.wrapAsyncFunction(new MigrationTask(this, futures, migrationCount, 0));
        dzi executor3 = dzi.INSTANCE;
        Object scheduler3 = pair.dataStore;
        // The read is wrapped with Futures.nonCancellationPropagating, so cancelling the returned
        // chain does not cancel the store read itself.
        return FutureChains.transformAsync(FutureChains.transformAsync(Futures.nonCancellationPropagating(
                ((DataStoreVariant) ((CachedDataStore) pair.dataStore).storage).read()),
                AsyncCallbackWrappers.wrapAsyncFunction(new ChainedFunction(pair, scheduler2, executor3, 4, null)),
                dzi.INSTANCE
                ), AsyncCallbackWrappers.wrapAsyncFunction(new MigrationTask(this, migrationCount, futures, 1)), dzi.INSTANCE);
    }
}
