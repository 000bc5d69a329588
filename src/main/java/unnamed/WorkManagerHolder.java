package unnamed;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The process's background work runtime: its task executor and its store of work. */
public final class WorkManagerHolder {
    private static WorkManagerHolder instance;

    public final Executor taskExecutor = Executors.newSingleThreadExecutor();
    public final Database database = new Database();

    private WorkManagerHolder() {
    }

    public static synchronized WorkManagerHolder getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManagerHolder();
        }
        return instance;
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
