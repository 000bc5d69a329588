/*
 * Abstract hook that handles an IOException given a HandlerContext, returning an ead of Void.
 */
package unnamed;

import java.io.IOException;

public abstract class CorruptionHandler<T> {
    public abstract ead<Void> handleCorruption(IOException ioException, HandlerContext datastore);
}
