/*
 * Top-level message holding a list of AccountSnapshot messages, with the usual dynamicMethod
 * dispatch and a parser created on first use. The list starts as the shared
 * ProtoArrayList.EMPTY_LIST. trimRecords swaps in a copy from mutableCopy whenever the current
 * list reports itself immutable.
 */
package unnamed;

public final class BackupData extends ProtoMessage<BackupData, ProtoBuilder> implements ProtoMessageOrBuilder {
    
    public static final BackupData DEFAULT_INSTANCE;
    
    private static volatile ProtoParser<BackupData> parser;
    public ProtoList<AccountSnapshot> snapshots;
    
    private BackupData() {
        // The raw ProtoList cast adapts the shared empty list to this element type.
        this.snapshots = (ProtoList<AccountSnapshot>) (ProtoList) ProtoArrayList.EMPTY_LIST;
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object o) {
        // 0: memoized initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance, 6: parser
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                // One string entry for the single list field, followed by its element class.
                final Object[] objects = {"", AccountSnapshot.class};
                return newMessageInfo(BackupData.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new BackupData();
            }
            case 4: {
                return new ProtoBuilder<>(BackupData.DEFAULT_INSTANCE);
            }
            case 5: {
                return BackupData.DEFAULT_INSTANCE;
            }
            case 6: {
                ProtoParser<BackupData> protoParser = BackupData.parser;
                if (protoParser == null) {
                    synchronized (BackupData.class) {
                        protoParser = BackupData.parser;
                        if (protoParser == null) {
                            protoParser = new LazyParser<>(BackupData.DEFAULT_INSTANCE);
                            // Stored while still holding the lock; the volatile write makes it
                            // visible to later lock-free reads.
                            BackupData.parser = protoParser;
                        }
                    }
                }
                return protoParser;
            }
            default: {
                return null;
            }
        }
    }
    
    // Replaces an immutable snapshots list with a mutable copy
    public final void trimRecords() {
        // Read once into a local, so the check and the copy work on the same list.
        final ProtoList<AccountSnapshot> snapshots = this.snapshots;
        // A list that is already mutable is kept as is, so its existing elements and references
        // stay unchanged.
        if (!snapshots.isMutable()) {
            this.snapshots = mutableCopy(snapshots);
        }
    }
    
    static {
        // The default instance is assigned, then registered in the same statement.
        registerDefaultInstance(BackupData.class, DEFAULT_INSTANCE = new BackupData());
    }
}
