/*
 * Declares a message type whose public fields hold one client log record: scalars, strings, nested
 * messages and repeated lists. One registered default instance backs every operation. ProtoMessage
 * calls dispatchOperation with an operation code, and the switch returns one of several things:
 * the lazily built parser, the default instance, a new builder, a fresh empty instance, or the
 * message-info table built from an object array. The static block must finish before any dispatch,
 * because the parser, builder, default-instance and info branches all read DEFAULT_INSTANCE.
 */
package unnamed;

public final class ClientLogRecord extends ProtoMessage<ClientLogRecord, ProtoBuilder> implements ProtoMessageOrBuilder
{
    /**
     * The one shared instance for this type. It is assigned once in the static block and used as
     * the template for the parser, builders and message info.
     */
    public static final ClientLogRecord DEFAULT_INSTANCE;
    public ProtoList<ClientSession> sessions = ProtoMessage.emptyProtoList();
    public int pixelMigrateVersionCode;
    public ClientState usbConnection;
    public ClientIdentity usbDevice;
    public int bitField0;
    public ClientApp app;
    public ProtoList<ClientDetail> details;
    public String transferId;
    public ProtoList<PlaybackStats> playbackStats;
    public TimingSample location;
    public SessionReport network;
    public int androidVersion;
    public int restoreVersionCode;
    public ProtoList<ClientAccount> wirelessSteps;
    public boolean pixelMigrateInstalled;
    public ClientConfig wifiState;
    public boolean pixelMigrateSystemApp;
    public boolean restoreInstalled;
    public String deviceId;
    public ProtoList<NetworkInfo2> networkInfos;
    public boolean restoreSystemApp;
    public ProtoList<BackupEvent> backupEvents;
    public ProtoList<ClientFeature> states;
    public ProtoList<ClientExtension> extensions;
    public boolean transferComplete;
    /**
     * Built on first request by the parser branch. It is volatile so that a parser published by
     * one thread is seen fully built by others.
     */
    private static volatile MessageParser<ClientLogRecord> parser;
    
    static {
        // Assigns and registers in one expression, so the registered object and DEFAULT_INSTANCE
        // are always the same instance.
        ProtoMessage.registerDefaultInstance(ClientLogRecord.class, DEFAULT_INSTANCE = new ClientLogRecord());
    }
    
    /**
     * Private, so inside this class instances come only from the static block and the new-instance
     * branch of dispatchOperation.
     */
    private ClientLogRecord() {
        this.transferId = "";
        // The cast through raw ProtoList lets the one static ProtoArrayList.EMPTY list be typed as
        // a list of any element class; a direct cast between differently parameterized types would
        // not compile.
        this.details = (ProtoList<ClientDetail>)(ProtoList)ProtoArrayList.EMPTY;
        this.playbackStats = (ProtoList<PlaybackStats>)(ProtoList)ProtoArrayList.EMPTY;
        this.wirelessSteps = (ProtoList<ClientAccount>)(ProtoList)ProtoArrayList.EMPTY;
        this.deviceId = "";
        this.networkInfos = (ProtoList<NetworkInfo2>)(ProtoList)ProtoArrayList.EMPTY;
        this.backupEvents = (ProtoList<BackupEvent>)(ProtoList)ProtoArrayList.EMPTY;
        this.states = (ProtoList<ClientFeature>)(ProtoList)ProtoArrayList.EMPTY;
        this.extensions = (ProtoList<ClientExtension>)(ProtoList)ProtoArrayList.EMPTY;
    }
    
    @Override
    protected final Object dispatchOperation(final int i, final Object o) {
        // The operation code is shifted down by one before matching, so code 7 selects the parser
        // branch and code 1 selects the byte branch.
        switch (i - 1) {
            default: {
                // Any code without a branch, including 2 and values outside the range, yields
                // null.
                return null;
            }
            case 6: {
                MessageParser<ClientLogRecord> parser;
                // Double-checked locking: the unlocked read avoids the lock once the parser
                // exists, and the second read under the lock stops two threads from each building
                // one.
                if ((parser = ClientLogRecord.parser) == null) {
                    synchronized (ClientLogRecord.class) {
                        if ((parser = ClientLogRecord.parser) == null) {
                            ClientLogRecord.parser = (parser = new DefaultMessageParser(ClientLogRecord.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return ClientLogRecord.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoBuilder(ClientLogRecord.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ClientLogRecord();
            }
            case 2: {
                // Passes an object array holding the element classes of several repeated fields,
                // in a fixed order that buildMessageInfo relies on; reordering entries changes
                // what it builds.
                return ProtoMessage.buildMessageInfo(ClientLogRecord.DEFAULT_INSTANCE, "", new Object[] { "", "", "", ClientDetail.class, "", "", PlaybackStats.class, "", ClientAccount.class, "", "", "", "", NetworkInfo2.class, "", "", "", "", "", "", "", "", "", "", "", "", BackupEvent.class, "", ClientFeature.class, "", ClientExtension.class });
            }
            case 0: {
                // Code 1 always gets the boxed byte 1; nothing per instance is consulted.
                return Byte.valueOf((byte)1);
            }
        }
    }

    /**
     * A static entry point that asks the default instance for a builder of this type.
     */
    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.newBuilderForType();
    }
}
