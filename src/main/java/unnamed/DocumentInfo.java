/*
 * Defines a message type that pairs two ByteCounters, one for optional and one for required files,
 * with a backup version, an error code, extra file and byte totals and two strings. It follows the
 * same a() dispatch as its siblings. It also adds an instance newBuilder for callers that hold
 * DEFAULT_INSTANCE.
 */
package unnamed;

public final class DocumentInfo extends edo<DocumentInfo, edj> implements eeu {
	public static final DocumentInfo DEFAULT_INSTANCE = new DocumentInfo();
	private static volatile eez<DocumentInfo> PARSER;
	public int bitField0;

	/**
	 * Both ByteCounters fields start null, so a reader has to handle an unset counter before
	 * reading its longs.
	 */
	public ByteCounters optionalFileCounters;

	public ByteCounters requiredFileCounters;
	public int backupVersion;
	public int errorCode;
	public long filesExtra;

	public long bytesExtra;

	public String app = "";

	public String messageName = "";

	private DocumentInfo() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", EnumVerifiers.documentInfoWordCount, "", "", ""});
			case 3:
				return new DocumentInfo();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<DocumentInfo> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (DocumentInfo.class) {
						messageParser = PARSER;
						if (messageParser == null) {
							messageParser = new edk<>(DEFAULT_INSTANCE);
							PARSER = messageParser;
						}
					}
				}
				return messageParser;
			default:
				return null;
		}
	}

	static {
		C(DocumentInfo.class, DEFAULT_INSTANCE);
	}

	/** A new builder; an instance method, as its Kotlin caller calls it on DEFAULT_INSTANCE. */
	public MessageBuilder newBuilder() {
		// Delegates to the inherited newBuilderForType, so the builder is obtained from this
		// instance.
		return newBuilderForType();
	}
}
