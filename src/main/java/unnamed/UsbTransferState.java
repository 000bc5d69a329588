/*
 * Lists the USB instruction steps in declaration order: two loop states first, then five cable
 * steps. The fragment's switches rely on the ordinals, so reordering the constants changes their
 * behavior.
 */
package unnamed;

public enum UsbTransferState {
        MISSING_DATA_LOOP,
        COPY_YOUR_DATA_LOOP,
        USE_OLD_PHONE,
        FIND_CABLE,
        INSERT_INTO_OLD_PHONE,
        CONNECT_BOTH_PHONES,
        CONNECT_CABLE_INTO_ADAPTER;

    /**
     * Maps each cable step to the state that onNext in UsbTransferFragment2 moves from into it;
     * for example, FIND_CABLE gives USE_OLD_PHONE. USE_OLD_PHONE gives MISSING_DATA_LOOP if
     * isDeferred is set, else COPY_YOUR_DATA_LOOP if skippedFlowChoice is set, else null. Both
     * loop states give null.
     */
    public final UsbTransferState resolveNext(boolean isDeferred, boolean skippedFlowChoice) {
        switch (this.ordinal()) {
            case 0:
            case 1:
                return null;
            case 2:
                if (isDeferred) {
                    return UsbTransferState.MISSING_DATA_LOOP;
                } else if (skippedFlowChoice) {
                    return UsbTransferState.COPY_YOUR_DATA_LOOP;
                } else {
                    return null;
                }
            case 3:
                return UsbTransferState.USE_OLD_PHONE;
            case 4:
                return UsbTransferState.FIND_CABLE;
            case 5:
                return UsbTransferState.INSERT_INTO_OLD_PHONE;
            case 6:
                return UsbTransferState.CONNECT_BOTH_PHONES;
        }
        throw new NullPointerException();
    }
}
