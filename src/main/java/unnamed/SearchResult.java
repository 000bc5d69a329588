/*
 * Defines a message type of an error type and count, a duration, and two string lists for failed
 * paths and missing attachments. It is the element type of PlaybackStats.segments, and it follows
 * the shared a() dispatch.
 */
package unnamed;

public final class SearchResult extends edo<SearchResult, edj> implements eeu {
	public static final SearchResult DEFAULT_INSTANCE = new SearchResult();
	private static volatile eez<SearchResult> PARSER;
	public int fieldBits;
	public int errorType;
	/**
	 * Both string lists start as the shared efc.b object, not a new list per instance.
	 */
	public edv<String> failedPaths = (edv<String>) (edv) efc.b;
	public long duration;
	public int errorCount;
	public edv<String> missingAttachments = (edv<String>) (edv) efc.b;

	private SearchResult() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				// The string lists add no class entry here, unlike the message-typed lists in
				// PlaybackStats or ClientSession.
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
			case 3:
				return new SearchResult();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<SearchResult> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (SearchResult.class) {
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
		C(SearchResult.class, DEFAULT_INSTANCE);
	}
}
