/*
 * Receiving side of the migration service binder interface. dispatchTransaction maps each incoming
 * transaction code to the matching interface method and reads the arguments in the order the proxy
 * wrote them. Each method then queues a runnable on the service's executor rather than doing the
 * work on the calling thread. Most commands become ControllerTask actions on the service's
 * MigrationController. The rest go to runnables that call back into this stub with a selector
 * number. The service supplies both the executor and the controller.
 */
package unnamed;

import android.os.Parcel;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public final class BoundD2dMigrateServiceStub extends StubBase implements BoundD2dMigrateService {
    /**
     * The service whose executor and controller every command uses. The no-argument constructor
     * leaves it null, and every interface method dereferences it, so it must be assigned before
     * any transaction arrives.
     */
    public BaseMigrateService service;

    public BoundD2dMigrateServiceStub(BaseMigrateService baseMigrateService) {
        // The descriptor must equal the proxy's, so both sides agree on the interface.
        super("com.google.android.apps.pixelmigrate.migrate.service.IBoundD2dMigrateService");
        this.service = baseMigrateService;
    }

    public BoundD2dMigrateServiceStub() {
        super("com.google.android.apps.pixelmigrate.migrate.service.IBoundD2dMigrateService");
    }

    @Override
    public final void setSyncEnabled(boolean enabled) {
        // Selector 0 tells BooleanDispatchRunnable which setting the flag is for. The other
        // boolean commands pass 2, 3 and 4, so each selector stays tied to its method.
        this.service.executor.execute(new BooleanDispatchRunnable(this, enabled, 0));
    }

    @Override
    public final void startMigration() {
        BaseMigrateService service = this.service;
        ThreadPoolExecutor executor = service.executor;
        MigrationController controller = service.controller;
        // The getClass call throws NullPointerException while the call is still on the calling
        // thread if the service has no controller, so no task is queued for a null controller.
        controller.getClass();
        // The second ControllerTask argument is the controller's own action number, not the
        // transaction code. startMigration arrives as transaction 22 but runs as action 11, and
        // the twelve controller commands here use actions 0 through 11.
        executor.execute(new ControllerTask(controller, 11));
    }

    @Override
    public final void cancelMigration() {
        BaseMigrateService service = this.service;
        ThreadPoolExecutor executor = service.executor;
        MigrationController controller = service.controller;
        controller.getClass();
        executor.execute(new ControllerTask(controller, 1));
    }

    @Override
    public final void sendPayload(byte[] payload) {
        // The payload array is passed to the queued task as is. It runs later on an executor
        // thread, after the binder call has returned.
        this.service.executor.execute(new TaskRunnable(this, payload, 3));
    }

    @Override
    public final void sendIosAppsInfo(String dataType, int count, long size) {
        // dataType, count and size are captured in the runnable, which calls the service by name
        // once the executor reaches it.
        this.service.executor.execute(new ServiceNamedCallRunnable(this, dataType, count, size));
    }

    @Override
    public final void finishMigration() {
        BaseMigrateService service = this.service;
        ThreadPoolExecutor executor = service.executor;
        MigrationController controller = service.controller;
        controller.getClass();
        executor.execute(new ControllerTask(controller, 0));
    }

    @Override
    public final void pauseMigration() {
        BaseMigrateService service = this.service;
        ThreadPoolExecutor executor = service.executor;
        MigrationController controller = service.controller;
        controller.getClass();
        executor.execute(new ControllerTask(controller, 2));
    }

    @Override
    public final void startIndexing() {
        BaseMigrateService service = this.service;
        ThreadPoolExecutor executor = service.executor;
        MigrationController controller = service.controller;
        controller.getClass();
        executor.execute(new ControllerTask(controller, 3));
    }

    @Override
    public final void notifyEsimActivated() {
        BaseMigrateService service = this.service;
        ThreadPoolExecutor executor = service.executor;
        MigrationController controller = service.controller;
        controller.getClass();
        executor.execute(new ControllerTask(controller, 4));
    }

    @Override
    public final void sendChunk(int index, long offset, byte[] data) {
        this.service.executor.execute(new ServiceCallRunnable(this, index, offset));
    }

    @Override
    public final void resetMigration() {
        BaseMigrateService service = this.service;
        ThreadPoolExecutor executor = service.executor;
        MigrationController controller = service.controller;
        controller.getClass();
        executor.execute(new ControllerTask(controller, 5));
    }

    @Override
    public final void setNotificationsEnabled(boolean enabled) {
        this.service.executor.execute(new BooleanDispatchRunnable(this, enabled, 2));
    }

    @Override
    public final void beginTransfer() {
        BaseMigrateService service = this.service;
        ThreadPoolExecutor executor = service.executor;
        MigrationController controller = service.controller;
        controller.getClass();
        executor.execute(new ControllerTask(controller, 6));
    }

    @Override
    public final void closeSession() {
        BaseMigrateService service = this.service;
        ThreadPoolExecutor executor = service.executor;
        MigrationController controller = service.controller;
        controller.getClass();
        executor.execute(new ControllerTask(controller, 7));
    }

    @Override
    public final void startRestore() {
        // startRestore does not go to the controller. It queues DeferredActionRunnable with action
        // 20 against this stub.
        this.service.executor.execute(new DeferredActionRunnable(this, 20));
    }

    @Override
    public final void completeTransfer() {
        BaseMigrateService service = this.service;
        ThreadPoolExecutor executor = service.executor;
        MigrationController controller = service.controller;
        controller.getClass();
        executor.execute(new ControllerTask(controller, 8));
    }

    @Override
    public final void cancelTransfer() {
        BaseMigrateService service = this.service;
        ThreadPoolExecutor executor = service.executor;
        MigrationController controller = service.controller;
        controller.getClass();
        executor.execute(new ControllerTask(controller, 9));
    }

    @Override
    public final void stopRestoring() {
        BaseMigrateService service = this.service;
        ThreadPoolExecutor executor = service.executor;
        MigrationController controller = service.controller;
        controller.getClass();
        executor.execute(new ControllerTask(controller, 10));
    }

    @Override
    public final void sendItemSelections(byte[] payload, List<RestoreChoice2> choices) {
        // Both the payload and the choices list rebuilt from the parcel go into ItemSelectionsTask
        // with selector 1.
        this.service.executor.execute(new ItemSelectionsTask(this, payload, choices, 1));
    }

    @Override
    public final void setBackgroundMode(boolean enabled) {
        this.service.executor.execute(new BooleanDispatchRunnable(this, enabled, 3));
    }

    @Override
    public final void setEsimMode(boolean enabled) {
        this.service.executor.execute(new BooleanDispatchRunnable(this, enabled, 4));
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        switch (code) {
            case 3:
                startRestore();
                break;
            case 4:
                // Java evaluates arguments left to right, so createByteArray runs before
                // createTypedArrayList. That matches the proxy's order of writeByteArray, then
                // writeTypedList.
                sendItemSelections(parcel.createByteArray(), parcel.createTypedArrayList(RestoreChoice2.CREATOR));
                break;
            case 5:
                beginTransfer();
                break;
            case 6:
                completeTransfer();
                break;
            case 9:
                startIndexing();
                break;
            case 10:
                pauseMigration();
                break;
            case 11:
                setBackgroundMode(ParcelUtils.readBoolean(parcel));
                break;
            case 12:
                cancelTransfer();
                break;
            case 13:
                resetMigration();
                break;
            case 14:
                closeSession();
                break;
            case 15:
                notifyEsimActivated();
                break;
            case 16:
                sendPayload(parcel.createByteArray());
                break;
            case 17:
                // The string, int and long are read in the order the proxy writes them.
                sendIosAppsInfo(parcel.readString(), parcel.readInt(), parcel.readLong());
                break;
            case 18:
                // The int, long and byte array are read in order, so the parcel position ends up
                // past the data even though sendChunk queues only the index and offset.
                sendChunk(parcel.readInt(), parcel.readLong(), parcel.createByteArray());
                break;
            case 19:
                setEsimMode(ParcelUtils.readBoolean(parcel));
                break;
            case 20:
                setSyncEnabled(ParcelUtils.readBoolean(parcel));
                break;
            case 21:
                cancelMigration();
                break;
            case 22:
                startMigration();
                break;
            case 23:
                stopRestoring();
                break;
            case 24:
                finishMigration();
                break;
            case 25:
                setNotificationsEnabled(ParcelUtils.readBoolean(parcel));
                break;
            default:
                // Codes not listed here, such as 7, return false so that StubBase can treat the
                // transaction as unknown.
                return false;
        }
        // True tells the caller that the code was recognized, even though the work itself may not
        // have run yet.
        return true;
    }
}
