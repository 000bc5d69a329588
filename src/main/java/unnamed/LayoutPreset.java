/*
 * A protobuf-style message of booleans and a list of app names whose fields are set directly. The
 * shared DEFAULT is registered when the class loads and is reached through dynamicMethod, which
 * also yields new instances, builders and a parser made on first request.
 */
package unnamed;

/**
 * Which notices the user has already been shown: the apps that failed to install, the device
 * information, the sub-settings and the custom notice.
 */
public final class LayoutPreset extends ProtoMessage<LayoutPreset, ProtoBuilder> implements ProtoMessageOrBuilder {
    private static volatile ProtoParser<LayoutPreset> parser;
    public static final LayoutPreset DEFAULT;
    public int bitField0;
    public ProtoList<String> failedApps;
    public boolean deviceInfo;
    public boolean subSettings;
    public boolean custom;

    private LayoutPreset() {
        // Starts with the shared empty list, not a new one.
        this.failedApps = (ProtoList<String>) (ProtoList) ProtoArrayList.EMPTY_LIST;
    }

    /** Forgets the apps that failed to install, once the user has seen them. */
    public static void clearFailedApps(LayoutPreset preset) {
        preset.failedApps = (ProtoList<String>) (ProtoList) ProtoArrayList.EMPTY_LIST;
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Method codes are shifted by one: 1 returns 1 as a byte, 3 the message info, 4 a fresh
        // instance, 5 a builder, 6 DEFAULT and 7 the parser, and any other code gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT, "", new Object[] {"", "", "", "", ""});
            case 3:
                return new LayoutPreset();
            case 4:
                return new ProtoBuilder(DEFAULT);
            case 5:
                return DEFAULT;
            case 6: {
                // The volatile field is read once, then again under the lock, so concurrent first
                // calls create only one parser.
                ProtoParser<LayoutPreset> current = parser;
                if (current == null) {
                    synchronized (LayoutPreset.class) {
                        current = parser;
                        if (current == null) {
                            current = new LazyParser<LayoutPreset>(DEFAULT);
                            parser = current;
                        }
                    }
                }
                return current;
            }
            default:
                return null;
        }
    }

    static {
        ProtoMessage.registerDefaultInstance(LayoutPreset.class, DEFAULT = new LayoutPreset());
    }
}
