package unnamed;

/**
 * The app's fluent logger: each at-level call opens a {@link LogApi} entry that is written to
 * android.util.Log under the logger's tag. It also takes plain formatted messages through
 * {@link #info}.
 */
public class AppLogger {
    /** Tag for android.util.Log; at most 23 characters. */
    final String tag;

    public AppLogger() {
        this("Pixelmigrate");
    }

    AppLogger(String tag) {
        // Tags are cut to the 23-character limit stated on the field, so a long class name never
        // gets past it.
        this.tag = tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    /** Tag from a class name in dotted, slashed or nested form: its simple name. */
    static String tagFor(String className) {
        // The larger of the two indexes covers "a.b.C" and "a/b/C". When neither separator is
        // present it is -1, so the whole name is kept.
        String name = className.substring(Math.max(className.lastIndexOf('/'), className.lastIndexOf('.')) + 1);
        int nested = name.indexOf('$');
        // Only the outer class is kept, for example "Outer$Inner" gives "Outer". nested > 0 keeps
        // a name that starts with '$' whole.
        return nested > 0 ? name.substring(0, nested) : name;
    }

    /** Simple name of the class that asked for a logger: the first frame outside the logger classes. */
    static String callerTag() {
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            String cls = frame.getClassName();
            // Frames of the logging classes themselves are skipped so the tag names the caller.
            // The prefix match also skips their nested classes.
            if (!cls.startsWith("unnamed.AppLogger") && !cls.startsWith("unnamed.LoggerProvider")
                    && !cls.startsWith("unnamed.LogFacade") && !cls.startsWith("unnamed.drz")) {
                return tagFor(cls);
            }
        }
        // Reached only when every frame belongs to a logging class.
        return "Pixelmigrate";
    }

    public static AppLogger create() {
        return new AppLogger(callerTag());
    }

    public static AppLogger forEnclosingClass() {
        return new AppLogger(callerTag());
    }

    public final LogApi at(int priority) {
        return new LogApi(tag, priority);
    }

    public final LogApi atError() {
        return at(android.util.Log.ERROR);
    }

    public final LogApi atWarning() {
        return at(android.util.Log.WARN);
    }

    public final LogApi atInfo() {
        return at(android.util.Log.INFO);
    }

    public final LogApi atDebug() {
        return at(android.util.Log.DEBUG);
    }

    /** An entry that writes nothing, for calls whose logging is left out. */
    public static final LogApi GLOBAL = DisabledLog.INSTANCE;

    /** {@link #atInfo} under its short name. */
    public final LogApi b() {
        return atInfo();
    }

    /** {@link #atWarning} under its short name. */
    public final LogApi d() {
        return atWarning();
    }

    /** Entry for failures that are reported and then handled: warning level. */
    public final LogApi api() {
        return atWarning();
    }

    /** Entry for progress notes: info level. */
    public final LogApi entry() {
        return atInfo();
    }

    public final LogApi newEntry() {
        return atInfo();
    }

    /** Writes a plain message at an android.util.Log priority. */
    public final void log(int priority, String message) {
        android.util.Log.println(priority, tag, message);
    }

    public void info(String format, Object... args) {
        atInfo().log(format, args);
    }
}
