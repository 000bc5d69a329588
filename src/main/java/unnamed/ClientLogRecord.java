package unnamed;

public final class ClientLogRecord extends ProtoMessage<ClientLogRecord, ProtoBuilder> implements ProtoMessageOrBuilder
{
    public static final ClientLogRecord DEFAULT_INSTANCE;
    public int retries;
    public ClientState state;
    public ClientIdentity identity;
    public int bits;
    public ClientApp app;
    public ProtoList<ClientDetail> details;
    public String name;
    public ProtoList<PlaybackStats> playbackStats;
    public ClientLocation location;
    public ClientNetwork network;
    public int sampleRate;
    public int priority;
    public ProtoList<ClientAccount> accounts;
    public boolean enabled;
    public ClientConfig config;
    public boolean background;
    public boolean verified;
    public String label;
    public ProtoList<NetworkInfo2> networkInfos;
    public boolean debug;
    public ProtoList<BackupEvent> backups;
    public ProtoList<ClientFeature> features;
    public ProtoList<ClientExtension> extensions;
    public boolean foreground;
    private static volatile MessageParser<ClientLogRecord> parser;
    
    static {
        ProtoMessage.registerDefaultInstance(ClientLogRecord.class, DEFAULT_INSTANCE = new ClientLogRecord());
    }
    
    private ClientLogRecord() {
        this.name = "";
        this.details = (ProtoList<ClientDetail>)(ProtoList)ProtoArrayList.EMPTY;
        this.playbackStats = (ProtoList<PlaybackStats>)(ProtoList)ProtoArrayList.EMPTY;
        this.accounts = (ProtoList<ClientAccount>)(ProtoList)ProtoArrayList.EMPTY;
        this.label = "";
        this.networkInfos = (ProtoList<NetworkInfo2>)(ProtoList)ProtoArrayList.EMPTY;
        this.backups = (ProtoList<BackupEvent>)(ProtoList)ProtoArrayList.EMPTY;
        this.features = (ProtoList<ClientFeature>)(ProtoList)ProtoArrayList.EMPTY;
        this.extensions = (ProtoList<ClientExtension>)(ProtoList)ProtoArrayList.EMPTY;
    }
    
    @Override
    protected final Object dispatchOperation(final int i, final Object o) {
        switch (i - 1) {
            default: {
                return null;
            }
            case 6: {
                MessageParser<ClientLogRecord> parser;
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
                return ProtoMessage.buildMessageInfo(ClientLogRecord.DEFAULT_INSTANCE, "", new Object[] { "", "", "", ClientDetail.class, "", "", PlaybackStats.class, "", ClientAccount.class, "", "", "", "", NetworkInfo2.class, "", "", "", "", "", "", "", "", "", "", "", "", BackupEvent.class, "", ClientFeature.class, "", ClientExtension.class });
            }
            case 0: {
                return Byte.valueOf((byte)1);
            }
        }
    }
}
