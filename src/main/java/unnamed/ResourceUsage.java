/*
 * Defines a message type holding a TransferInfo for memory plus a thread count and a cpu
 * percentage; ClientSession holds one as resourceUsage. All access runs through a(), as with the
 * other message types here.
 */
package unnamed;

public final class ResourceUsage extends edo<ResourceUsage, edj> implements eeu {
	public static final ResourceUsage DEFAULT_INSTANCE = new ResourceUsage();
	private static volatile eez<ResourceUsage> PARSER;

	public TransferInfo memory;
	public int threadCount;

	public int cpuPercent;

	private ResourceUsage() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
			case 3:
				return new ResourceUsage();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<ResourceUsage> messageParser = PARSER;
				// Only the first thread to find PARSER null under the lock creates the parser;
				// later calls return the cached one without locking.
				if (messageParser == null) {
					synchronized (ResourceUsage.class) {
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
		C(ResourceUsage.class, DEFAULT_INSTANCE);
	}
}
