/*
 * Defines a message type of available bytes, bytes transferred and total size, held by
 * ClientSession as timing. All access goes through a(), which returns the default instance, fresh
 * instances, builders or a parser built once.
 */
package unnamed;

public final class TimingSample extends edo<TimingSample, edj> implements eeu {
	public static final TimingSample DEFAULT_INSTANCE = new TimingSample();
	private static volatile eez<TimingSample> PARSER;
	public int fieldBits;
	public long availableBytes;
	public long bytesTransferred;
	public long totalSize;

	private TimingSample() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				// Each call with op 3 allocates a new array of strings and calls B again; nothing
				// here is cached.
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
			case 3:
				return new TimingSample();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<TimingSample> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (TimingSample.class) {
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
		C(TimingSample.class, DEFAULT_INSTANCE);
	}
}
