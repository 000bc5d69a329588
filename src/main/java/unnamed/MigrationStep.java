/*
 * Applies the chosen migrations to one data value in list order, chaining each through a
 * MigrationFunction after the previous one, and returns the last future of the chain.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class MigrationStep implements AsyncCallable {
    public final MigrationHandler runner;

    public MigrationStep(MigrationHandler migrationHandler, eet eet, int i, List list) {
        this.runner = migrationHandler;
        this.data = eet;
        this.count = i;
        this.futures = list;
    }

    public final eet data;
    public final int count;
    public final List futures;

    @Override
    public final ead a() throws ExecutionException {
        MigrationHandler step = this.runner;
        eet userData = this.data;
        int migrationCount = this.count;
        List migrationFutures = this.futures;
        ead currentFuture = Futures.immediateFuture(userData);
        // Futures.getDone requires every shouldMigrate future to be finished already;
        // MigrationTask hands this step over together with Futures.whenAllSucceed on those
        // futures. Example: with flags true, false, true, migrations 0 and 2 are chained; with all
        // flags false, the input comes back as a completed future.
        for (int index = 0; index < migrationCount; index++) {
            if (((Boolean) Futures.getDone((Future) migrationFutures.get(index))).booleanValue()) {
                DataMigration migration = (DataMigration) step.migrations.get(index);

                currentFuture = FutureChains.transformAsync(
                        currentFuture, AsyncCallbackWrappers.wrapAsyncFunction(new MigrationFunction(migration, 2)),
                        dzi.INSTANCE
                );
            }
        }
        return currentFuture;
    }
}
