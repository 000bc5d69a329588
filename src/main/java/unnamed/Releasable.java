package unnamed;

/**
 * Something holding a resource that is let go of by close().
 */
public interface Releasable extends java.io.Closeable {
}
