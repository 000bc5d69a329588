package unnamed;

import android.content.Context;

/** Supplies what the current process is (see {@link ProcessStats}). */
public final class ProcessInfoFactory implements Factory<ProcessStats> {
    private final Provider<Context> context;

    public ProcessInfoFactory(Provider<Context> context) {
        this.context = context;
    }

    @Override
    public ProcessStats get() {
        // Each get makes a fresh ProcessStats of the calling process.
        return ProcessStats.get();
    }
}
