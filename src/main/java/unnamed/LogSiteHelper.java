package unnamed;

/** A log call site under another name: see {@link LogSite}. */
public abstract class LogSiteHelper extends LogSites {
    /**
     * Only passes its arguments on; equality and text come from LogSite.
     */
    LogSiteHelper(String className, String methodName, int line, String file) {
        super(className, methodName, line, file);
    }
}
