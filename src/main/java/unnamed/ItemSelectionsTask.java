package unnamed;

import java.util.List;

/** Code 1: the item selections sent by the activity start the restore on the service's controller. */
public final class ItemSelectionsTask implements Runnable {
    private final BoundD2dMigrateServiceStub stub;
    private final byte[] payload;
    private final List<RestoreChoice2> choices;
    private final int code;

    public ItemSelectionsTask(BoundD2dMigrateServiceStub stub, byte[] payload, List<RestoreChoice2> choices, int code) {
        this.stub = stub;
        this.payload = payload;
        this.choices = choices;
        this.code = code;
    }

    @Override
    public final void run() {
        // Only code 1 exists. Any other code throws instead of doing nothing.
        if (code != 1) {
            throw new IllegalStateException("Unknown task " + code);
        }
        stub.service.controller.startRestore(payload, choices);
    }
}
