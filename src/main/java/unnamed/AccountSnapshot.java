package unnamed;

public final class AccountSnapshot extends ProtoMessage<AccountSnapshot, ProtoBuilder> implements ProtoMessageOrBuilder {
    
    public static final AccountSnapshot DEFAULT_INSTANCE;
    
    private static volatile ProtoParser<AccountSnapshot> parser;
    public String id;
    public ProtoList<AccountInfo> options;
    public ProtoList<AccountTypeRecord> metrics;
    public ProtoList<AccountEntry> options2;
    public String ref;
    public String locale;
    public String region;
    public ByteString payload;
    public ByteString signature;
    public boolean active;
    public ProtoList<ImMessage> notes;
    public ProtoList<SocialProfileMessage> rules;
    public ProtoList<UrlMessage> labels;
    public String source;
    public String target;
    public ProtoList<RelatedNameMessage> records;
    public OrganizationMessage meta;
    public long duration;
    public long startTime;
    public long endTime;
    public String comment;
    public int flags;
    public NameParts tag;
    public NicknameMessage hint;
    
    private AccountSnapshot() {
        this.id = "";
        this.options = (ProtoList<AccountInfo>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.metrics = (ProtoList<AccountTypeRecord>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.options2 = (ProtoList<AccountEntry>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.ref = "";
        this.locale = "";
        this.region = "";
        this.payload = ByteString.EMPTY;
        this.signature = ByteString.EMPTY;
        this.notes = (ProtoList<ImMessage>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.rules = (ProtoList<SocialProfileMessage>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.labels = (ProtoList<UrlMessage>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.source = "";
        this.target = "";
        this.records = (ProtoList<RelatedNameMessage>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.comment = "";
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object o) {
        // 0: memoized initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance, 6: parser
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                final Object[] objects = {"", "", AccountInfo.class, "", AccountTypeRecord.class, "", AccountEntry.class, "", "", "", "", "", "", "", "", "", "", ImMessage.class, "", "", SocialProfileMessage.class, "", UrlMessage.class, "", "", "", "", "", RelatedNameMessage.class, "", ""};
                return newMessageInfo(AccountSnapshot.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new AccountSnapshot();
            }
            case 4: {
                return new ProtoBuilder<>(AccountSnapshot.DEFAULT_INSTANCE);
            }
            case 5: {
                return AccountSnapshot.DEFAULT_INSTANCE;
            }
            case 6: {
                ProtoParser<AccountSnapshot> protoParser = AccountSnapshot.parser;
                if (protoParser == null) {
                    synchronized (AccountSnapshot.class) {
                        protoParser = AccountSnapshot.parser;
                        if (protoParser == null) {
                            protoParser = new LazyParser<>(AccountSnapshot.DEFAULT_INSTANCE);
                            AccountSnapshot.parser = protoParser;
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
    
    static {
        registerDefaultInstance(AccountSnapshot.class, DEFAULT_INSTANCE = new AccountSnapshot());
    }
}
