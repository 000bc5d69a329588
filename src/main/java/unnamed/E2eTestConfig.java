package unnamed;

/** End-to-end tests drive the target through a broadcast, which only debug builds listen for. */
public final class E2eTestConfig {
    private E2eTestConfig() {
    }

    public static boolean isEnabled() {
        // Release builds never take the test broadcast.
        return MigrateUtil.isDebugBuild();
    }
}
