/*
 * Deferred metrics call that, when run, passes name, code and delay to recordNamed on the metrics
 * logger of the stub's service controller. That chain of fields is read at run time, so it uses
 * whatever controller the service holds then.
 */
package unnamed;

public final class ServiceNamedCallRunnable implements Runnable {
    public final BoundD2dMigrateServiceStub owner;
    public final String name;
    public final int code;
    public final long delay;

    @Override
    public final void run() {
        BoundD2dMigrateServiceStub owner = this.owner;
        String name = this.name;
        int code = this.code;
        long delay = this.delay;
        owner.service.controller.metricsLogger.recordNamed(name, code, delay);
    }

    public ServiceNamedCallRunnable(BoundD2dMigrateServiceStub owner, String name, int code, long delay) {
        this.owner = owner;
        this.name = name;
        this.code = code;
        this.delay = delay;
    }
}
