/*
 * Deferred call that, when run, forwards id and timestamp to onProgressUpdate on the controller of
 * the stub's service. The controller is looked up at run time, not when the runnable is built.
 */
package unnamed;

public final class ServiceCallRunnable implements Runnable {
    public final BoundD2dMigrateServiceStub service;
    public final int id;
    public final long timestamp;

    @Override
    public final void run() {
        BoundD2dMigrateServiceStub service = this.service;
        int id = this.id;
        long timestamp = this.timestamp;
        service.service.controller.onProgressUpdate(id, timestamp);
    }

    public ServiceCallRunnable(BoundD2dMigrateServiceStub service, int id, long timestamp) {
        this.service = service;
        this.id = id;
        this.timestamp = timestamp;
    }
}
