/*
 * Defines a report message with counts, times, strings, a nested TrackingInfo and a list of items.
 * Like the other message types here, it has a registered default instance, a numbered dispatch in
 * dynamicMethod and one lazily created parser. The constructor sets the strings to empty and
 * points items at the shared ByteStrings.emptyList, so ensureItemsMutable must run before items is
 * changed.
 */
package unnamed;

public final class UsageReport extends ProtoMessage<UsageReport, ProtoBuilder> implements ProtoMessageOrBuilder
{
    private static volatile ProtoParser<UsageReport> parser;
    public static final UsageReport defaultInstance;
    public int retryCount;
    public String name;
    public String label;
    public String sessionId;
    public int flags;
    public long totalBytes;
    public long startTime;
    public long endTime;
    public TrackingInfo tracking;
    public int errorCode;
    public PrimitiveList items;
    public int sequence;
    
    private UsageReport() {
        this.name = "";
        this.sessionId = "";
        // Every new report refers to this same shared list until ensureItemsMutable replaces it
        // with a copy.
        this.items = ByteStrings.emptyList;
        this.label = "";
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                // Fourteen entries, two of them the FieldNames verifiers for this message.
                return newMessageInfo(UsageReport.defaultInstance, "", new Object[] { "", "", "", "", "", "", "", FieldNames.reportVerifier, "", FieldNames.reportDetailVerifier, "", "", "", "" });
            }
            case 3: {
                return new UsageReport();
            }
            case 4: {
                return new ProtoBuilder(UsageReport.defaultInstance);
            }
            case 5: {
                return UsageReport.defaultInstance;
            }
            case 6: {
                final ProtoParser<UsageReport> parser = UsageReport.parser;
                ProtoParser<UsageReport> lazyParser;
                // Only the first callers lock; once the volatile field is set, every later call
                // returns the stored parser directly.
                if ((lazyParser = parser) == null) {
                    synchronized (UsageReport.class) {
                        final ProtoParser<UsageReport> parser2 = UsageReport.parser;
                        ProtoParser<UsageReport> lazyParser2;
                        if ((lazyParser2 = parser2) == null) {
                            lazyParser2 = new LazyParser<UsageReport>(UsageReport.defaultInstance);
                            UsageReport.parser = lazyParser2;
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
    
    /**
     * Copy-on-write: replaces items with a mutable copy only when the current list reports itself
     * unmodifiable, so the shared empty list is never written. A list that already reports
     * modifiable is kept.
     */
    public final void ensureItemsMutable() {
        final PrimitiveList items = this.items;
        if (!items.isModifiable()) {
            this.items = ProtoMessage.mutableCopy(items);
        }
    }
    
    static {
        // Class initialization creates and registers the default instance once.
        ProtoMessage.registerDefaultInstance(UsageReport.class, defaultInstance = new UsageReport());
    }
}
