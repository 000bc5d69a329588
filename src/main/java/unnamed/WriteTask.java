/*
 * Hands one write request to the registry's imServices as a WriteHandler when called, returning
 * null; any exception from the handler passes to the caller.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Hands one write request to the registry's write handler.
 */
public final class WriteTask implements Callable<Void> {
    private final DataStoreRegistry registry;
    private final WriteRequest request;

    public WriteTask(DataStoreRegistry registry, WriteRequest request, byte[] unused) {
        this.registry = registry;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        ((WriteHandler) registry.imServices).write(request);
        return null;
    }
}
