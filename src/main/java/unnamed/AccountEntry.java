/*
 * Message type with two strings and an int, whose generic handling is reached through
 * dynamicMethod. Given an operation code, it returns the initialization state, the layout info, a
 * new instance, a builder, the shared default instance or the parser. The static block builds the
 * default instance and registers it under this class. The parser is created once, on first
 * request.
 */
package unnamed;

public final class AccountEntry extends ProtoMessage<AccountEntry, ProtoBuilder> implements ProtoMessageOrBuilder {
    
    public static final AccountEntry DEFAULT_INSTANCE;
    
    /**
     * Volatile so that the double-checked locking in dynamicMethod hands other threads a fully
     * built parser.
     */
    private static volatile ProtoParser<AccountEntry> parser;
    public String label;
    public String address;
    public int labelId;
    
    /**
     * Strings start as "" rather than null, and labelId as 0.
     */
    private AccountEntry() {
        this.label = "";
        this.address = "";
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object o) {
        // 0: memoized initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance, 6: parser
        switch (method - 1) {
            // The switch subtracts one, so a method value of 1 lands here; this type always
            // answers with the byte 1.
            case 0: {
                return (byte)1;
            }
            case 2: {
                final Object[] objects = {"", "", ""};
                // Three entries, the same count as the declared instance fields, are passed with
                // the default instance to newMessageInfo.
                return newMessageInfo(AccountEntry.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new AccountEntry();
            }
            case 4: {
                return new ProtoBuilder<>(AccountEntry.DEFAULT_INSTANCE);
            }
            case 5: {
                return AccountEntry.DEFAULT_INSTANCE;
            }
            case 6: {
                // The fast path reads the volatile field once, without locking. Only a null result
                // takes the class lock, and the second read inside it keeps racing threads from
                // storing two parsers.
                ProtoParser<AccountEntry> protoParser = AccountEntry.parser;
                if (protoParser == null) {
                    synchronized (AccountEntry.class) {
                        protoParser = AccountEntry.parser;
                        if (protoParser == null) {
                            protoParser = new LazyParser<>(AccountEntry.DEFAULT_INSTANCE);
                            AccountEntry.parser = protoParser;
                        }
                    }
                }
                return protoParser;
            }
            default: {
                // Codes without a case return null; for example, method value 2 becomes 1 and
                // falls through to here.
                return null;
            }
        }
    }
    
    static {
        // The assignment inside the argument sets DEFAULT_INSTANCE before registerDefaultInstance
        // receives it.
        registerDefaultInstance(AccountEntry.class, DEFAULT_INSTANCE = new AccountEntry());
    }
}
