package unnamed;

public final class ByteCounters extends edo<ByteCounters, edj> implements eeu {
	public static final ByteCounters DEFAULT_INSTANCE = new ByteCounters();
	private static volatile eez<ByteCounters> PARSER;
	public long filesCopied;
	public long bytesTotal;
	public long filesSkipped;
	public long bytesSkipped;
	public int bitField0;
	public long filesMissing;
	public long bytesMissing;

	private ByteCounters() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
			case 3:
				return new ByteCounters();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<ByteCounters> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (ByteCounters.class) {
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
		C(ByteCounters.class, DEFAULT_INSTANCE);
	}

	/** A new builder; an instance method, as its Kotlin caller calls it on DEFAULT_INSTANCE. */
	public MessageBuilder newBuilder() {
		return newBuilderForType();
	}
}
