/*
 * Defines a small message type of four boolean flags plus an int field, served through a() like
 * its siblings: default instance, new instance, builder, and a parser built once and then reused.
 */
package unnamed;

public final class ConnectionFlags extends edo<ConnectionFlags, edj> implements eeu {
	public static final ConnectionFlags DEFAULT_INSTANCE = new ConnectionFlags();
	private static volatile eez<ConnectionFlags> PARSER;
	public int bitField;
	public boolean connected;
	public boolean googleContactsMigration;
	public boolean subsetDedupe;
	public boolean exactMatchDedupe;

	private ConnectionFlags() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
			case 3:
				return new ConnectionFlags();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				// Reading into a local means the common path touches the volatile field once; the
				// second read under the lock stops two threads that both saw null from each
				// building a parser.
				eez<ConnectionFlags> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (ConnectionFlags.class) {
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
		C(ConnectionFlags.class, DEFAULT_INSTANCE);
	}
}
