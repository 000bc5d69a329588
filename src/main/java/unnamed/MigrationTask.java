/*
 * One AsyncFunction class with two behaviours chosen by kind, which MigrationHandler builds for
 * the two ends of a migration run. Both read the shouldMigrate futures by index, together with
 * count and the handler's migration list. The two constructors differ only in the order of their
 * arguments.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class MigrationTask implements AsyncFunction {

    public final MigrationHandler runner;
    public final int count;

    public MigrationTask(MigrationHandler migrationHandler, int i, List list, int i2) {
        this.kind = i2;
        this.runner = migrationHandler;
        this.count = i;
        this.futures = list;
    }

    // 0 runs the migrations, any other value cleans them up.
    private final int kind;
    public final List futures;

    public MigrationTask(MigrationHandler migrationHandler, List list, int i, int i2) {
        this.kind = i2;
        this.runner = migrationHandler;
        this.futures = list;
        this.count = i;
    }

    @Override
    public final ead a(Object futureEet) throws ExecutionException {
        switch (kind) {
            // The incoming value is the data to migrate; it goes into a MigrationStep, which is
            // handed over with Futures.whenAllSucceed on the shouldMigrate futures and the
            // handler's executor.
            case 0:
                MigrationHandler step = this.runner;
                List migrationFutures = this.futures;
                int count = this.count;
                eet eet = (eet) futureEet;
                MigrationStep migrationStep = new MigrationStep(step, eet, count,
                        migrationFutures);
                return Futures.whenAllSucceed(migrationFutures)
                        .b(AsyncCallbackWrappers.wrapAsyncCallable(migrationStep), step.executor
                        );
            // This path ignores its input and calls cleanUp only on migrations whose shouldMigrate
            // returned true; with flags false, true, only migration 1 is cleaned up.
            // Futures.whenAllComplete waits for every cleanup, whether it succeeds or fails.
            default:
                MigrationHandler step0 = this.runner;
                int migrationCount = this.count;
                List migrationFutures0 = this.futures;
                List cleanupFutures = new ArrayList(migrationCount);
                for (int index = 0; index < migrationCount; index++) {
                    if (((Boolean) Futures.getDone((Future) migrationFutures0.get(index))).booleanValue()) {
                        DataMigration migration = (DataMigration) step0.migrations.get(index);
                        cleanupFutures.add(migration.cleanUp());
                    }
                }
                return Futures.whenAllComplete(cleanupFutures)
                        .a(new NoOpCallable(0), dzi.INSTANCE
                        );
        }
    }
}
