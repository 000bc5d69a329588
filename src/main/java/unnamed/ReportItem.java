/*
 * Defines a message type of a count, a label and a ContactCounts detail, which SessionReport keeps
 * in three lists. Besides the a() dispatch shared with its siblings, it offers a static
 * newBuilder.
 */
package unnamed;

public final class ReportItem extends edo<ReportItem, edj> implements eeu {
	public static final ReportItem DEFAULT_INSTANCE = new ReportItem();
	private static volatile eez<ReportItem> PARSER;
	public int bitField;
	public int count;
	/**
	 * No initializer, so detail stays null until assigned.
	 */
	public ContactCounts detail;

	public String label = "";

	private ReportItem() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
			case 3:
				return new ReportItem();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<ReportItem> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (ReportItem.class) {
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
		C(ReportItem.class, DEFAULT_INSTANCE);
	}

	public static MessageBuilder newBuilder() {
		// Goes through DEFAULT_INSTANCE because newBuilderForType is an instance method; this
		// static wrapper spares callers from naming that instance.
		return DEFAULT_INSTANCE.newBuilderForType();
	}
}
