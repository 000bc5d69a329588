/*
 * Message type with two strings, a boolean, a long and two ints. dynamicMethod maps operation
 * codes to the initialization state, the layout info, a new instance, a builder, the default
 * instance or the parser. A static block creates the default instance and registers it. The parser
 * is made lazily, once, under the class lock.
 */
package unnamed;

public final class AccountTypeRecord extends ProtoMessage<AccountTypeRecord, ProtoBuilder> implements ProtoMessageOrBuilder {
    
    public static final AccountTypeRecord DEFAULT_INSTANCE;
    
    /**
     * Volatile so that a parser stored under the lock is seen in full by threads that read it
     * without locking.
     */
    private static volatile ProtoParser<AccountTypeRecord> parser;
    public String label;
    public String number;
    public boolean enabled;
    public long timestamp;
    public int labelId;
    public int height;
    
    /**
     * Only the strings need setting; enabled is false and the numbers are 0 by default.
     */
    private AccountTypeRecord() {
        this.label = "";
        this.number = "";
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object o) {
        // 0: memoized initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance, 6: parser
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                // Six entries, the same count as the declared instance fields.
                final Object[] objects = {"", "", "", "", "", ""};
                return newMessageInfo(AccountTypeRecord.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new AccountTypeRecord();
            }
            case 4: {
                return new ProtoBuilder<>(AccountTypeRecord.DEFAULT_INSTANCE);
            }
            case 5: {
                return AccountTypeRecord.DEFAULT_INSTANCE;
            }
            case 6: {
                // Lock-free read first; the lock and the second read run only while no parser
                // exists, so a single LazyParser is stored.
                ProtoParser<AccountTypeRecord> protoParser = AccountTypeRecord.parser;
                if (protoParser == null) {
                    synchronized (AccountTypeRecord.class) {
                        protoParser = AccountTypeRecord.parser;
                        if (protoParser == null) {
                            protoParser = new LazyParser<>(AccountTypeRecord.DEFAULT_INSTANCE);
                            AccountTypeRecord.parser = protoParser;
                        }
                    }
                }
                return protoParser;
            }
            default: {
                // Any code other than 1, 3, 4, 5, 6 or 7 returns null.
                return null;
            }
        }
    }
    
    static {
        // DEFAULT_INSTANCE is set inside the argument before registerDefaultInstance sees it.
        registerDefaultInstance(AccountTypeRecord.class, DEFAULT_INSTANCE = new AccountTypeRecord());
    }
}
