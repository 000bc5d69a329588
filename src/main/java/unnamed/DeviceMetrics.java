/*
 * Defines a message type for cpu count, memory, battery level and uptime, reachable through a() in
 * the same way as its siblings.
 */
package unnamed;

public final class DeviceMetrics extends edo<DeviceMetrics, edj> implements eeu {
	public static final DeviceMetrics DEFAULT_INSTANCE = new DeviceMetrics();
	private static volatile eez<DeviceMetrics> PARSER;

	public int cpuCount;

	public int memoryMb;

	public int batteryLevel;

	public long uptimeMillis;

	private DeviceMetrics() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				// Of the six entries, the third and fifth are EnumVerifiers objects named after
				// memoryMb and batteryLevel; the other four are strings.
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.deviceMetricsMemoryMb, "", EnumVerifiers.deviceMetricsBatteryLevel, ""});
			case 3:
				return new DeviceMetrics();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<DeviceMetrics> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (DeviceMetrics.class) {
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
		// Static initializers run in textual order, so DEFAULT_INSTANCE above is already set when
		// it is passed to C.
		C(DeviceMetrics.class, DEFAULT_INSTANCE);
	}
}
