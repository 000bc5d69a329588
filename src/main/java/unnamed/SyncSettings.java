/*
 * Defines a message type of sync preferences: a schema version, auto-sync and wifi-only switches,
 * an interval in minutes and a batch size. ClientSession holds one as syncSettings. It follows the
 * shared a() dispatch.
 */
package unnamed;

public final class SyncSettings extends edo<SyncSettings, edj> implements eeu {
	public static final SyncSettings DEFAULT_INSTANCE = new SyncSettings();
	private static volatile eez<SyncSettings> PARSER;
	public int schemaVersion;
	public boolean autoSync;
	public boolean wifiOnly;
	public int intervalMinutes;
	public int batchSize;

	private SyncSettings() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				// The fifth of six entries is EnumVerifiers.syncSettingsIntervalMinutes, named
				// after intervalMinutes; the rest are strings.
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", EnumVerifiers.syncSettingsIntervalMinutes, ""});
			case 3:
				return new SyncSettings();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<SyncSettings> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (SyncSettings.class) {
						// Re-read under the lock so that a parser built by another thread in the
						// meantime is reused.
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
		C(SyncSettings.class, DEFAULT_INSTANCE);
	}
}
