/*
 * Ten shared ValueSupplier instances, one for each index from 0 to 9; the constructor is private,
 * so these are the only ones. get() works out its value on every call and does not cache it. Index
 * 0 returns a new SnapshotSource, 1 a handler from HandlerFactory, and 2 the video file extension
 * proto from the backup feature config. Indexes 3 to 9 each return one setting read from the
 * current WifiD2dFlagsProvider value.
 */
package unnamed;

public final class SupplierFactory implements ValueSupplier {
    public static final SupplierFactory SUPPLIER_9;
    public static final SupplierFactory SUPPLIER_8;
    public static final SupplierFactory SUPPLIER_7;
    public static final SupplierFactory SUPPLIER_6;
    public static final SupplierFactory SUPPLIER_5;
    public static final SupplierFactory SUPPLIER_4;
    public static final SupplierFactory SUPPLIER_3;
    public static final SupplierFactory SUPPLIER_2;
    public static final SupplierFactory SUPPLIER_1;
    public static final SupplierFactory SUPPLIER_0;

    static {
        SUPPLIER_9 = new SupplierFactory(9);
        SUPPLIER_8 = new SupplierFactory(8);
        SUPPLIER_7 = new SupplierFactory(7);
        SUPPLIER_6 = new SupplierFactory(6);
        SUPPLIER_5 = new SupplierFactory(5);
        SUPPLIER_4 = new SupplierFactory(4);
        SUPPLIER_3 = new SupplierFactory(3);
        SUPPLIER_2 = new SupplierFactory(2);
        SUPPLIER_1 = new SupplierFactory(1);
        SUPPLIER_0 = new SupplierFactory(0);
    }

    // Returns the value selected by this instance's index.
    @Override
    public final Object get() {
        // SUPPLIER_9 has no case of its own, so it takes the default branch and returns
        // getTargetConnectionTimeoutMillis.
        switch (index) {
            case 0:
                return new SnapshotSource(null);
            case 1:
                return HandlerFactory.createHandler(3);
            case 2:
                return BackupFeatureConfigProvider.instance.get().getVideoFileExtensionsProto();
            case 3:
                return WifiD2dFlagsProvider.INSTANCE.get().getTargetMaxConnectionRetries();
            case 4:
                return WifiD2dFlagsProvider.INSTANCE.get().getTargetPostSetupCallsMaxRetries();
            case 5:
                return WifiD2dFlagsProvider.INSTANCE.get().getTargetPostSetupCallsTimeoutMillis();
            case 6:
                return WifiD2dFlagsProvider.INSTANCE.get().getTransferMinThroughputEstimate();
            case 7:
                return WifiD2dFlagsProvider.INSTANCE.get().getCwtcMinThroughputEstimate();
            case 8:
                return WifiD2dFlagsProvider.INSTANCE.get().getWifiD2dBandwidthUpgradeTimeoutMillis();
            default:
                return WifiD2dFlagsProvider.INSTANCE.get().getTargetConnectionTimeoutMillis();
        }
    }

    private SupplierFactory(int index) {
        this.index = index;
    }

    /**
     * Fixed at construction; it picks the branch that get() takes.
     */
    private final int index;
}
