/*
 * Sends one serialized message to the activity's bound service as a ServiceAction that can run
 * later. Type 0 sends the message as item selections, together with a copy of the state machine's
 * current selections. Any other type sends the message as a plain payload. Both the service
 * reference and the selections are read when run() executes, not when the action is built.
 */
package unnamed;

public final class DataActionRunnable implements ServiceAction {
    private final int type;
    public final BaseMigrateActivity activity;
    public final ProtoMessage data;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                BaseMigrateActivity a5 = this.activity;
                SerializableMessage message5 = this.data;
                a5.boundService.sendItemSelections(message5.serialize(), MigrateUtil.copyItems(a5.stateMachineHandler.getItemSelections()));
                break;

            default:
                BaseMigrateActivity activity2 = this.activity;
                SerializableMessage message2 = this.data;
                activity2.boundService.sendPayload(message2.serialize());
        }
    }

    public DataActionRunnable(BaseMigrateActivity activity, BlobList data, int type) {
        this.type = type;
        this.activity = activity;
        this.data = data;
    }

    public DataActionRunnable(BaseMigrateActivity activity, BackupEntryList data, int type) {
        this.type = type;
        this.activity = activity;
        this.data = data;
    }
}
