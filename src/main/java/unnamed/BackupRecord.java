package unnamed;

public final class BackupRecord extends edo<BackupRecord, edj> implements eeu {
    public static final BackupRecord DEFAULT_INSTANCE = new BackupRecord();
    public Object payload_;
    public long size_;
    public long timestamp_;
    public String key_ = "";
    public int payloadCase_ = 0;
    public int type_;

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<BackupRecord> messageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", SyncState.class, DeviceInfoList2.class, RecordPayload.class, ErrorInfo.class});
            case 3:
                return new BackupRecord();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<BackupRecord> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                synchronized (BackupRecord.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new edk<>(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
                return messageParser;
            default:
                return null;
        }
    }

    private BackupRecord() {
    }

    private static volatile eez<BackupRecord> PARSER = null;

    static {
        C(BackupRecord.class, DEFAULT_INSTANCE);
    }
}
