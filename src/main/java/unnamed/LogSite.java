package unnamed;

import java.util.Objects;

/**
 * Where a log call is in the source: class (slashed name), method, line and file. The names
 * LogSites, LogSiteHelper and SourceLocation are this same site.
 */
public abstract class LogSite {
    final String className;
    final String methodName;
    final int line;
    final String file;

    LogSite(String className, String methodName, int line, String file) {
        this.className = className;
        this.methodName = methodName;
        this.line = line;
        this.file = file;
    }

    /**
     * Always builds a SourceLocation, whichever subclass calls it.
     */
    public static SourceLocation of(String className, String methodName, int line, String file) {
        return new SourceLocation(className, methodName, line, file);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LogSite)) {
            return false;
        }
        LogSite other = (LogSite) obj;
        // file is left out, so sites that differ only in file are the same site; sites of
        // different subclasses can be equal.
        return line == other.line && className.equals(other.className) && methodName.equals(other.methodName);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(className, methodName, line);
    }

    @Override
    public final String toString() {
        // Slashes become dots: a/b/C, run, 12, C.java gives a.b.C.run(C.java:12).
        return className.replace('/', '.') + "." + methodName + "(" + file + ":" + line + ")";
    }
}
