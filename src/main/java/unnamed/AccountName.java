/*
 * Holds a single string field, name. Its only behavior is the request-code dispatch in a and
 * passing DEFAULT_INSTANCE to C in the static block.
 */
package unnamed;

public final class AccountName extends edo<AccountName, edj> implements eeu {
    public static final AccountName DEFAULT_INSTANCE = new AccountName();
    private static volatile eez<AccountName> PARSER;
    private int bitField0_;
    public String name = "";

    // Message runtime hook: schema, instances, builder and parser by request code.
    @Override
    protected final Object a(int i, Object obj) {
        eez<AccountName> messageParser;
        // Codes are shifted down by one. For example, i = 1 lands on case 0 and returns the byte
        // 1, while i = 2 matches no case and returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return B(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new AccountName();
            case 4:
                return new edj(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                eez<AccountName> messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                // The lock is taken only when the volatile read saw null, so later calls stay
                // lock-free. The second read inside the lock stops two racing threads from each
                // installing a parser.
                synchronized (AccountName.class) {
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

    private AccountName() {
    }

    static {
        C(AccountName.class, DEFAULT_INSTANCE);
    }
}
