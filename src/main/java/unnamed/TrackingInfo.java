/*
 * Defines a message type holding an Object value and an int status, and is the type of
 * UsageReport.tracking. Its message info also carries FieldNames.trackingVerifier and the
 * TrackingPayload and TrackingDetails classes. newTrackingInfoBuilder gives callers a builder
 * seeded from the registered default, and dynamicMethod serves the usual numbered requests with a
 * parser created once.
 */
package unnamed;

public final class TrackingInfo extends ProtoMessage<TrackingInfo, ProtoBuilder> implements ProtoMessageOrBuilder
{
    private static volatile ProtoParser<TrackingInfo> parser;
    public static final TrackingInfo defaultInstance;
    public Object value;
    public int status;
    
    private TrackingInfo() {
        this.status = 0;
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                // Five entries: two empty strings, the verifier, and the two classes, all passed
                // with the default instance.
                return newMessageInfo(TrackingInfo.defaultInstance, "", new Object[] { "", "", FieldNames.trackingVerifier, TrackingPayload.class, TrackingDetails.class });
            }
            case 3: {
                return new TrackingInfo();
            }
            case 4: {
                return new ProtoBuilder(TrackingInfo.defaultInstance);
            }
            case 5: {
                return TrackingInfo.defaultInstance;
            }
            case 6: {
                final ProtoParser<TrackingInfo> parser = TrackingInfo.parser;
                ProtoParser<TrackingInfo> lazyParser;
                // Lazy parser creation with double-checked locking: the check inside the
                // synchronized block keeps a second parser from replacing the first.
                if ((lazyParser = parser) == null) {
                    synchronized (TrackingInfo.class) {
                        final ProtoParser<TrackingInfo> parser2 = TrackingInfo.parser;
                        ProtoParser<TrackingInfo> lazyParser2;
                        if ((lazyParser2 = parser2) == null) {
                            lazyParser2 = new LazyParser<TrackingInfo>(TrackingInfo.defaultInstance);
                            TrackingInfo.parser = lazyParser2;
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
     * Builds from the registered default instance; calling this static method first runs the
     * static block, so defaultInstance is never null here.
     */
    public static ProtoBuilder newTrackingInfoBuilder() {
        return TrackingInfo.defaultInstance.createBuilder();
    }
    
    static {
        ProtoMessage.registerDefaultInstance(TrackingInfo.class, defaultInstance = new TrackingInfo());
    }
}
