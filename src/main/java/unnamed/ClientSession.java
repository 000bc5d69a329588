/*
 * Defines the largest message type here. It holds single fields of other types (transport,
 * resource usage, client identity, sync settings, a session report, timing, quota, network
 * metrics), seven lists and many scalar settings. As with its siblings, a() returns the default
 * instance, fresh instances, builders and a parser created once under a class lock.
 */
package unnamed;

public final class ClientSession extends edo<ClientSession, edj> implements eeu {
	public static final ClientSession DEFAULT_INSTANCE = new ClientSession();
	private static volatile eez<ClientSession> PARSER;
	public int flags;
	public boolean connected;

	/**
	 * Fields of object type have no initializer, so they stay null until assigned, while the
	 * string fields start non-null.
	 */
	public SessionTransport transport;
	public boolean encrypted;

	public ResourceUsage resourceUsage;
	public int protocolVersion;

	public ClientIdentity clientInfo;

	public boolean verbose;
	public int pingIntervalMs;
	public SyncSettings syncSettings;
	public int pendingCount;

	public SessionReport report;
	public TimingSample timing;

	public ClientState quota;
	public boolean muted;
	public boolean reconnecting;
	public boolean closing;
	public String sessionId = "";
	public int retries;

	public String userAgent = "";

	public String locale = "";
	public String region = "";
	/**
	 * Every list field starts as the same efc.b object; the double cast through raw edv lets that
	 * one value serve for any element type.
	 */
	public edv<ClientDetail> events = (edv<ClientDetail>) (edv) efc.b;
	public edv<PlaybackStats> playbackStats = (edv<PlaybackStats>) (edv) efc.b;
	public int priority;
	public edv<NetworkInfo2> entries = (edv<NetworkInfo2>) (edv) efc.b;
	public int windowSize;
	public boolean acknowledged;
	public edv<RetryPolicy> retryPolicies = (edv<RetryPolicy>) (edv) efc.b;
	public NetworkMetrics networkMetrics;
	public String token = "";
	public String origin = "";
	public edv<BackupEvent> attachments = (edv<BackupEvent>) (edv) efc.b;
	public edv<ClientFeature> rules = (edv<ClientFeature>) (edv) efc.b;
	public edv<ClientExtension> actions = (edv<ClientExtension>) (edv) efc.b;

	private ClientSession() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				// The class objects in this array follow the declaration order of the seven list
				// fields, from ClientDetail for events to ClientExtension for actions; single
				// fields of object type add no class entry.
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", ClientDetail.class, "", PlaybackStats.class, "", NetworkInfo2.class, "", "", "", "", "", "", "", "", RetryPolicy.class, "", "", "", "", "", "", "", "", "", "", "", "", "", "", BackupEvent.class, "", ClientFeature.class, "", ClientExtension.class, ""});
			case 3:
				return new ClientSession();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<ClientSession> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (ClientSession.class) {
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
		C(ClientSession.class, DEFAULT_INSTANCE);
	}
}
