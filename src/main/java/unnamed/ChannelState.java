/*
 * Defines a message type holding an elapsed time, a stop reason and a stop flag among its fields.
 * Like its sibling types, a() hands out the default instance, new instances, builders and one
 * lazily built parser.
 */
package unnamed;

public final class ChannelState extends edo<ChannelState, edj> implements eeu {
	public static final ChannelState DEFAULT_INSTANCE = new ChannelState();
	private static volatile eez<ChannelState> PARSER;
	public int fieldBits;
	public long elapsedMillis;
	public int stopReason;
	public boolean stopFlag;

	private ChannelState() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				// EnumVerifiers.channelStateRetryCount is the only non-string entry in this array,
				// fourth of five.
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", EnumVerifiers.channelStateRetryCount, ""});
			case 3:
				return new ChannelState();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<ChannelState> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (ChannelState.class) {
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
		C(ChannelState.class, DEFAULT_INSTANCE);
	}
}
