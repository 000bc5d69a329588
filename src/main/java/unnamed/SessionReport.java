/*
 * Defines a message type that summarizes a session: three lists of ReportItem, a ConnectionFlags
 * for restore, photo and thumbnail byte totals and counts, a contact count and a ContactCounts
 * summary. ClientSession holds one as report. Besides the shared a() dispatch, it adds a static
 * newBuilder that goes through DEFAULT_INSTANCE.
 */
package unnamed;

public final class SessionReport extends edo<SessionReport, edj> implements eeu {
	public static final SessionReport DEFAULT_INSTANCE = new SessionReport();
	private static volatile eez<SessionReport> PARSER;
	public edv<ReportItem> primaryItems = (edv<ReportItem>) (edv) efc.b;
	public int bitField;
	/**
	 * restoreFlags and summary both start null until assigned.
	 */
	public ConnectionFlags restoreFlags;
	public edv<ReportItem> secondaryItems = (edv<ReportItem>) (edv) efc.b;
	public long photoBytes;
	public long thumbnailBytes;
	public int contactCount;
	public int photoCount;
	public edv<ReportItem> tertiaryItems = (edv<ReportItem>) (edv) efc.b;
	public ContactCounts summary;
	public int thumbnailCount;

	private SessionReport() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				// The three ReportItem.class entries line up with the three ReportItem list
				// fields, in declaration order.
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ReportItem.class, "", ReportItem.class, "", ReportItem.class, "", ""});
			case 3:
				return new SessionReport();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<SessionReport> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (SessionReport.class) {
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
		C(SessionReport.class, DEFAULT_INSTANCE);
	}

	public static MessageBuilder newBuilder() {
		return DEFAULT_INSTANCE.newBuilderForType();
	}
}
