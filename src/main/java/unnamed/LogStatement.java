/*
 * Builds one log entry fluently: the setters store a site, a cause, a stack depth or a rate-limit
 * period on this object and return it cast to LogApi, and every log variant formats its text and
 * ends in write. write checks the enabled flag, then the static rate-limit table, then assembles
 * message, site prefix and stack trace before printing through android.util.Log. The rate-limit
 * table is shared by all entries, so a limit holds across separate instances.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * One log entry being built: a site, a cause, a stack trace or a rate limit may be added, then
 * a log call writes it to android.util.Log. The names LogBuilder, LogRequest, drx and LogApi are
 * this same entry; every step returns the entry itself.
 */
public abstract class LogStatement {
    /** Last write time of each rate-limited site (or message, when no site is given). */
    private static final Map<Object, Long> lastWrites = new ConcurrentHashMap<>();

    private final String tag;
    private final int priority;
    private final boolean enabled;
    private LogSite site;
    private Throwable cause;
    private int stackDepth;
    private long periodMillis;

    LogStatement(String tag, int priority, boolean enabled) {
        this.tag = tag;
        this.priority = priority;
        // Decided once here: when the tag's priority is not loggable, later calls do nothing and
        // no rate-limit time is recorded.
        this.enabled = enabled && android.util.Log.isLoggable(tag, priority);
    }

    private LogApi self() {
        // The cast succeeds only if the concrete subclass also implements LogApi; otherwise every
        // fluent setter throws ClassCastException.
        return (LogApi) this;
    }

    public final LogApi withSite(LogSite site) {
        this.site = site;
        return self();
    }

    public final LogApi withLogSite(LogSite site) {
        return withSite(site);
    }

    public final LogApi withInjectedLogSite(LogSite site) {
        return withSite(site);
    }

    public final LogApi at(LogSite site) {
        return withSite(site);
    }

    public final LogApi withInjectedLogSite(String className, String methodName, int line, String file) {
        return withSite(LogSite.of(className, methodName, line, file));
    }

    public final LogApi i(String className, String methodName, int line, String file) {
        return withInjectedLogSite(className, methodName, line, file);
    }

    public final LogApi withCause(Throwable cause) {
        this.cause = cause;
        return self();
    }

    /** Adds the caller's stack, cut to the given size, as the cause of the entry. */
    public final LogApi j(StackSize size) {
        this.stackDepth = size.depth;
        return self();
    }

    /** Writes the entry at most once per unit of time for its site. */
    public final LogApi atMostEvery(TimeUnit unit) {
        // One unit in milliseconds: SECONDS gives 1000 and MINUTES 60000, while MICROSECONDS or
        // NANOSECONDS give 0, which switches the limit off.
        this.periodMillis = unit.toMillis(1);
        return self();
    }

    public final LogApi rateLimit(TimeUnit unit) {
        return atMostEvery(unit);
    }

    public final void log() {
        write("");
    }

    public final void log(String message) {
        write(message);
    }

    public final void log(String format, Object... args) {
        write(format(format, args));
    }

    public final void r(String message) {
        write(message);
    }

    public final void logFormatted(String format, Object... args) {
        write(format(format, args));
    }

    public final void logArgs(Object... args) {
        write(Arrays.toString(args));
    }

    /** {@link #withCause} under its short name. */
    public final LogApi g(Throwable cause) {
        return withCause(cause);
    }

    /** {@link #atMostEvery} under another name. */
    public final LogApi throttled(TimeUnit unit) {
        return atMostEvery(unit);
    }

    /** Writes the entry with its cause and no message. */
    public final void q() {
        write("");
    }

    public final void logException() {
        write("");
    }

    public final void s(String format, int arg) {
        write(format(format, arg));
    }

    public final void t(String format, Object arg) {
        write(format(format, arg));
    }

    public final void logWithArg(String format, Object arg) {
        write(format(format, arg));
    }

    public final void logWithArgs(String format, Object... args) {
        write(format(format, args));
    }

    public final void logCleanerScheduled(String app, long delayDays) {
        write(format("scheduleCleaner(%s) in %d days", app, delayDays));
    }

    public final void logAuthorizationsInserted(String app, int count) {
        write(format("insertAuthorizations(%s): %d records", app, count));
    }

    public final void logSizeMismatch(String app, String path, long actualSize, String expectedSize) {
        write(format("(%s): File=%s has size %d, expected %s; deleting it", app, path, actualSize, expectedSize));
    }

    static String format(String format, Object... args) {
        // With no arguments the text is returned untouched, even if it contains a percent sign.
        if (args.length == 0) {
            return format;
        }
        // Without a placeholder the arguments are appended instead, so format("count", 3) gives
        // "count [3]".
        if (format == null || format.indexOf('%') < 0) {
            return format + " " + Arrays.toString(args);
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format + " " + Arrays.toString(args);
        }
    }

    private void write(String message) {
        if (!enabled) {
            return;
        }
        if (periodMillis > 0) {
            // Without a site the key is tag plus message, so each distinct message text is limited
            // on its own.
            Object key = site != null ? site : tag + message;
            long now = android.os.SystemClock.elapsedRealtime();
            Long last = lastWrites.get(key);
            // With a one-second period and a last write at 5000 ms, a call at 5600 is dropped,
            // while one at 6000 is written and becomes the new last time.
            if (last != null && now - last < periodMillis) {
                return;
            }
            lastWrites.put(key, now);
        }
        Throwable thrown = cause;
        if (stackDepth > 0) {
            // The given cause, if any, stays the cause of this synthetic throwable, so both traces
            // print.
            Throwable stack = new Throwable("stack of the log call", cause);
            StackTraceElement[] frames = stack.getStackTrace();
            // Frame 0 is write itself and is dropped; the next stackDepth frames are kept, so
            // MEDIUM keeps frames 1 through 20, or fewer if the stack is shorter.
            stack.setStackTrace(Arrays.copyOfRange(frames, 1, Math.min(frames.length, stackDepth + 1)));
            thrown = stack;
        }
        // A site whose methodName is "run" turns message "done" into "run: done".
        String text = site == null ? message : site.methodName + ": " + message;
        if (thrown != null) {
            text = text + '\n' + android.util.Log.getStackTraceString(thrown);
        }
        android.util.Log.println(priority, tag, text);
    }
}
