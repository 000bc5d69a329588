package unnamed;

/** The app's own package, for broadcasts meant for its own receivers only. */
public final class AppPackages {
    private AppPackages() {
    }

    public static String selfPackageName() {
        // A broadcast limited to any other package would reach none of this app's receivers.
        return "com.google.android.apps.pixelmigrate";
    }
}
