package unnamed;

/**
 * A thread that runs its work at background priority.
 */
public final class BackgroundThread extends Thread {

    public BackgroundThread(Runnable runnable) {
        super(runnable);
    }

    @Override
    public void run() {
        // Set inside run, so the priority applies to this thread and not to the thread that
        // created it.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
