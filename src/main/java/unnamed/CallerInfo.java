package unnamed;

/** A log call site under another name: see {@link LogSite}. */
public abstract class CallerInfo extends LogSite {
    CallerInfo(String className, String methodName, int line, String file) {
        super(className, methodName, line, file);
    }

    /**
     * Returns what of builds for the site, not a new CallerInfo.
     */
    public static SourceLocation create(String className, String methodName, int line, String file) {
        return of(className, methodName, line, file);
    }
}
