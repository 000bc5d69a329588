/*
 * Keeps one runtime per process: enqueued requests are each stored as a WorkSpec and scheduled on
 * a single scheduler thread. When a request's delay passes, its worker is built by class name and
 * started, and the outcome is only logged. Runs are grouped under a unique name, so a later
 * enqueue under that name cancels the earlier runs that have not yet started. Workers receive the
 * single-thread task executor through their parameters.
 */
package unnamed;

import android.content.Context;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The process's background work runtime: its task executor and its store of work. Enqueued work
 * runs in this process once its delay has passed.
 */
public final class WorkManagerHolder {
    private static final TaggedLogger LOG = new TagLogger("WorkManager");
    /**
     * Created lazily under the class lock in getInstance, which stores the application context
     * rather than the caller's one.
     */
    private static WorkManagerHolder instance;

    public final Executor taskExecutor = Executors.newSingleThreadExecutor();
    public final Database database = new Database();
    private final Context context;
    /**
     * One thread starts every scheduled run, so a run that blocks holds up the ones after it.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /** The pending runs of each unique work name. */
    private final Map<String, List<ScheduledFuture<?>>> uniqueWork = new HashMap<>();

    private WorkManagerHolder(Context context) {
        this.context = context;
    }

    public static synchronized WorkManagerHolder getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManagerHolder(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Schedules the requests under a unique name, each after its own delay; pending work already
     * under that name is cancelled and replaced.
     */
    public synchronized void enqueueUniqueWork(String uniqueName, List<WorkRequest> requests) {
        // cancel(false) lets a run that has already begun finish; only runs still waiting are
        // dropped.
        List<ScheduledFuture<?>> pending = uniqueWork.remove(uniqueName);
        if (pending != null) {
            for (ScheduledFuture<?> run : pending) {
                run.cancel(false);
            }
        }
        List<ScheduledFuture<?>> runs = new ArrayList<>();
        for (WorkRequest request : requests) {
            // The spec is stored before its run is scheduled, so it exists by the time the run
            // starts.
            database.workSpecDao().insert(new WorkSpec(request.id.toString(), request.workerClass.getName()));
            // A request built with a 5 second delay has initialDelayMillis 5000, so it runs about
            // 5000 ms after this call.
            runs.add(scheduler.schedule(() -> run(request), request.initialDelayMillis, TimeUnit.MILLISECONDS));
        }
        uniqueWork.put(uniqueName, runs);
    }

    private void run(WorkRequest request) {
        String className = request.workerClass.getName();
        ListenableWorker worker = new WorkerFactoryHolder().createWorker(context, className,
                new WorkerParameters(request.id, request.inputData, taskExecutor));
        // A null worker means the class could not be made; this run then ends with only a log
        // line.
        if (worker == null) {
            LOG.error("Could not create worker %s", className);
            return;
        }
        // The result is logged once the worker's future completes, on whichever thread completes
        // it.
        worker.startWork().whenComplete((result, error) -> {
            if (error != null) {
                LOG.errorWithThrowable("Worker %s failed", error, className);
            } else {
                LOG.info("Worker %s finished: %s", className, result);
            }
        });
    }

    /** The stored work. */
    public static final class Database {
        private final WorkSpecDao workSpecDao = new WorkSpecDao();

        public WorkSpecDao workSpecDao() {
            return workSpecDao;
        }
    }

    /** The stored work, by id. */
    public static final class WorkSpecDao {
        private final Map<String, WorkSpec> specs = new ConcurrentHashMap<>();

        public WorkSpec getWorkSpec(String id) {
            return specs.get(id);
        }

        public void insert(WorkSpec spec) {
            specs.put(spec.id, spec);
        }
    }
}
