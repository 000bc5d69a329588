/*
 * Message type for one account record, dispatched through dynamicMethod like the other message
 * classes. It holds strings, byte strings, numbers, a flag, seven repeated message lists and three
 * nested messages. Each list starts as the shared ProtoArrayList.EMPTY_LIST, the byte strings as
 * ByteString.EMPTY and the strings as "". The nested messages organization, structuredName and
 * nickname stay null until they are set. The static block creates and registers the default
 * instance, and the parser is built on first request.
 */
package unnamed;

public final class AccountSnapshot extends ProtoMessage<AccountSnapshot, ProtoBuilder> implements ProtoMessageOrBuilder {
    
    public static final AccountSnapshot DEFAULT_INSTANCE;
    
    private static volatile ProtoParser<AccountSnapshot> parser;
    public String accountType;
    /**
     * All seven list fields start out referring to the same ProtoArrayList.EMPTY_LIST object, so
     * each one needs its own list before elements are added to it.
     */
    public ProtoList<AccountInfo> emails;
    public ProtoList<AccountTypeRecord> phones;
    public ProtoList<AccountEntry> postalAddresses;
    public String accountName;
    public String displayName;
    public String note;
    public ByteString photo;
    public ByteString thumbnail;
    public boolean starred;
    public ProtoList<ImMessage> ims;
    public ProtoList<SocialProfileMessage> rules;
    public ProtoList<UrlMessage> websites;
    public String birthday;
    public String sourceId;
    public ProtoList<RelatedNameMessage> relations;
    /**
     * Not assigned in the constructor, so it stays null until set, unlike the other non-primitive
     * fields.
     */
    public OrganizationMessage organization;
    /**
     * Long and int fields keep Java's default of 0 on a new instance.
     */
    public long lastTimeContacted;
    public long timesContacted;
    public long endTime;
    public String photoPath;
    public int flags;
    public NameParts structuredName;
    public NicknameMessage nickname;
    
    private AccountSnapshot() {
        this.accountType = "";
        // The double cast through raw ProtoList is needed because EMPTY_LIST is not declared with
        // this element type.
        this.emails = (ProtoList<AccountInfo>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.phones = (ProtoList<AccountTypeRecord>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.postalAddresses = (ProtoList<AccountEntry>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.accountName = "";
        this.displayName = "";
        this.note = "";
        this.photo = ByteString.EMPTY;
        this.thumbnail = ByteString.EMPTY;
        this.ims = (ProtoList<ImMessage>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.rules = (ProtoList<SocialProfileMessage>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.websites = (ProtoList<UrlMessage>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.birthday = "";
        this.sourceId = "";
        this.relations = (ProtoList<RelatedNameMessage>) (ProtoList) ProtoArrayList.EMPTY_LIST;
        this.photoPath = "";
    }
    
    @Override
    protected final Object dynamicMethod(final int method, final Object o) {
        // 0: memoized initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance, 6: parser
        switch (method - 1) {
            case 0: {
                // Reached by a method value of 1; this type always reports the byte 1.
                return (byte)1;
            }
            case 2: {
                // 24 string entries, the same count as the declared instance fields, plus seven
                // class literals naming the list element types in the order the lists are
                // declared.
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
                // Double-checked locking on the class: once a parser exists the volatile read
                // needs no lock, and the second read under the lock keeps racing threads from
                // creating two.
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
                // Unhandled codes, such as method value 2, get null.
                return null;
            }
        }
    }
    
    static {
        // DEFAULT_INSTANCE is assigned inside the argument, so it is set before registration.
        registerDefaultInstance(AccountSnapshot.class, DEFAULT_INSTANCE = new AccountSnapshot());
    }
}
