/*
 * Writes Android log lines under one fixed tag, with a per-instance prefix put in front of each
 * message. The lowest loggable priority is found once in the constructor. Verbose and debug output
 * is gated by it through isLoggable, while error, warning and info calls log unconditionally. The
 * remaining methods are aliases that forward to these.
 */
package unnamed;

import android.util.Log;

public class TaggedLogger extends AppLogger {
    /** Prefix prepended to every message. */
    private final String prefix;
    private final String tag;
    /** Lowest priority that is loggable for the tag. */
    private final int level;

    public TaggedLogger(String prefix) {
        super();

        this.prefix = prefix;
        this.tag = "Pixelmigrate";

        // Find the lowest priority enabled for the tag.
        int level = Log.VERBOSE;

        // Scans from VERBOSE up to ASSERT and stops at the first enabled priority. With the
        // default INFO setting the scan stops at 4, so verbose and debug calls are dropped. If
        // none is enabled, the level ends at ASSERT plus one.
        while (level <= Log.ASSERT) {
            if (Log.isLoggable(this.tag, level)) break;
            level++;
        }
        // Read once, so later changes to the tag's log property are not seen by this instance.
        this.level = level;
    }

    public final void verbose(String str, Object... objArr) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(this.tag, formatMessage(str, objArr));
        }
    }

    public final void verboseWithThrowable(String str, Throwable th, Object... objArr) {
            if (isLoggable(Log.VERBOSE) ) {
            Log.v(this.tag, formatMessage(str, objArr), th);
        }
    }

    public final void error(String str, Object... objArr) {
      Log.e(this.tag, formatMessage(str, objArr));
    }

    public final void errorWithThrowable(String str, Throwable th, Object... objArr) {
      Log.e(this.tag, formatMessage(str, objArr), th);
    }

    public final void errorWithCause(String str, Throwable th) {
      errorWithThrowable(str, th);
    }

    public final void fatal(String str, Throwable th) {
      errorWithThrowable(str, th);
    }

    public final void warning(String str, Object... objArr) {
          Log.w(this.tag, formatMessage(str, objArr));
    }
    public final void warningWithThrowable(Throwable th) {
          Log.w(this.tag, th);
    }

    public final void warningWithCause(String str, Throwable th, Object... objArr) {
          Log.w(this.tag, formatMessage(str, objArr), th);
    }

    public final void info(String str, Object... objArr) {
          Log.i(this.tag, formatMessage(str, objArr));
    }

    public final void infoWithThrowable(String str, Throwable th, Object... objArr) {

          Log.i(this.tag, formatMessage(str, objArr), th);
    }

    public final void debugIfLoggable(String str, Object... objArr) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(this.tag, formatMessage(str, objArr));
        }
    }

    public final void debug(String str, Object... objArr) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(this.tag, formatMessage(str, objArr));
        }
    }

    public final void fail(String str, Throwable th) {
      errorWithThrowable(str, th);
    }

    public final void severe(String str, Object... objArr) {
      error(str, objArr);
    }

    public final void warn(String str, Object... objArr) {
      warning(str, objArr);
    }

    public final void logWarning(String str, Object... objArr) {
      warning(str, objArr);
    }

    public final void warnWithCause(String str, Throwable th) {
      warningWithCause(str, th);
    }

    public final void notice(String str, Object... objArr) {
      info(str, objArr);
    }

    public final void infoFormat(String str, Object... objArr) {
      info(str, objArr);
    }

    public final void logDebug(String str, Object... objArr) {
      debug(str, objArr);
    }

    /**
     * Not final, so a subclass can change which verbose and debug messages pass.
     */
    public boolean isLoggable(int i) {
        return this.level <= i;
    }

    protected final String formatMessage(String str, Object... objArr) {

      // Formats only when arguments are given, so a message like 100% with no arguments is logged
      // verbatim; the prefix is joined with no separator.
      return this.prefix.concat(objArr.length > 0 ? String.format(str, objArr) : str);
    }
}
