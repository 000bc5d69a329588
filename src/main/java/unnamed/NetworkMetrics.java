/*
 * Defines a flat message type with no object fields or lists. It holds network traffic and packet
 * counters, dropped packets, latency minimum, maximum and average, jitter, retransmits, timeouts
 * and two status booleans. Access goes through a(), which returns the default instance, new
 * instances, builders or a parser created once and cached in the volatile PARSER.
 */
package unnamed;

public final class NetworkMetrics extends edo<NetworkMetrics, edj> implements eeu {
	public static final NetworkMetrics DEFAULT_INSTANCE = new NetworkMetrics();
	private static volatile eez<NetworkMetrics> PARSER;
	public int interfaceCount;
	public long rxBytes;
	public long txBytes;
	public long rxPackets;
	public long txPackets;
	public long droppedPackets;
	public boolean congested;
	public long latencyMinMs;
	public long latencyMaxMs;
	public long latencyAvgMs;
	public long jitterMs;
	public long retransmitCount;
	public long timeoutCount;
	public boolean online;

	private NetworkMetrics() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				// This array holds only strings, with no EnumVerifiers or class entries; each call
				// with op 3 builds it anew and passes it to B.
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", "", ""});
			case 3:
				return new NetworkMetrics();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<NetworkMetrics> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (NetworkMetrics.class) {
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
		// Runs once during class initialization, after DEFAULT_INSTANCE has been assigned.
		C(NetworkMetrics.class, DEFAULT_INSTANCE);
	}
}
