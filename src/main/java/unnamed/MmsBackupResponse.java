/*
 * Defines a message type carrying one long size, which is 0 on a fresh instance. It is the
 * response type of ProtoInternals.rpcMethod, answering an ItemRecord. A static block creates and
 * registers the default instance, and dynamicMethod returns it, new instances, builders or a
 * parser created once.
 */
package unnamed;

public final class MmsBackupResponse extends ProtoMessage<MmsBackupResponse, ProtoBuilder> implements ProtoMessageOrBuilder
{
    private static volatile ProtoParser<MmsBackupResponse> parser;
    public static final MmsBackupResponse DEFAULT_INSTANCE;
    public long size;
    
    private MmsBackupResponse() {
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Method numbers start at 1, so case 0 is method 1; method 2 has no case and gives null.
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return newMessageInfo(MmsBackupResponse.DEFAULT_INSTANCE, "", new Object[] { "" });
            }
            case 3: {
                return new MmsBackupResponse();
            }
            case 4: {
                return new ProtoBuilder(MmsBackupResponse.DEFAULT_INSTANCE);
            }
            case 5: {
                return MmsBackupResponse.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked creation: a second check inside the synchronized block keeps
                // racing threads from replacing a parser already stored.
                final ProtoParser<MmsBackupResponse> parser = MmsBackupResponse.parser;
                ProtoParser<MmsBackupResponse> lazyParser;
                if ((lazyParser = parser) == null) {
                    synchronized (MmsBackupResponse.class) {
                        final ProtoParser<MmsBackupResponse> parser2 = MmsBackupResponse.parser;
                        ProtoParser<MmsBackupResponse> lazyParser2;
                        if ((lazyParser2 = parser2) == null) {
                            lazyParser2 = new LazyParser<MmsBackupResponse>(MmsBackupResponse.DEFAULT_INSTANCE);
                            MmsBackupResponse.parser = lazyParser2;
                        }
                        lazyParser = lazyParser2;
                    }
                }
                return lazyParser;
            }
            default: {
                return null;
            }
        }
    }
    
    static {
        // The default instance exists and is registered before any dynamicMethod call can read it.
        ProtoMessage.registerDefaultInstance(MmsBackupResponse.class, DEFAULT_INSTANCE = new MmsBackupResponse());
    }
}
