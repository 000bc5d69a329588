package unnamed;

import android.content.Context;

/** Supplies the handler of uncaught exceptions that is in force for the crash metric. */
public final class CrashHandlerFactory implements Factory<Thread.UncaughtExceptionHandler> {
    private final Provider<CrashConfigurations> configurations;
    private final Provider<Context> context;

    public CrashHandlerFactory(Provider<CrashConfigurations> configurations, Provider<Context> context) {
        this.configurations = configurations;
        this.context = context;
    }

    @Override
    public Thread.UncaughtExceptionHandler get() {
        // Neither provider is read; each call returns the current default handler, which may be
        // null.
        return Thread.getDefaultUncaughtExceptionHandler();
    }
}
