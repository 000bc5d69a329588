package unnamed;

/** A log call site: see {@link LogSite}. */
public final class SourceLocation extends LogSiteHelper {
    /**
     * Class, method, line and file of the call site are passed on unchanged.
     */
    SourceLocation(String className, String methodName, int line, String file) {
        super(className, methodName, line, file);
    }
}
