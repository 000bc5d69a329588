/*
 * Defines a message type with several groups of fields. It holds photo availability and selection
 * sizes and counts, transfer totals and timing, a status, a sample range, and a list of
 * SearchResult segments. It is served through a() like its siblings: default instance, fresh
 * instance, builder, and a parser built once.
 */
package unnamed;

public final class PlaybackStats extends edo<PlaybackStats, edj> implements eeu {
	public static final PlaybackStats DEFAULT_INSTANCE = new PlaybackStats();
	private static volatile eez<PlaybackStats> PARSER;
	public int fieldBits;
	public long photosAvailableSize;
	public long photosAvailableCount;
	public long photosSelectedSize;
	public long photosSelectedCount;
	public long totalSize;
	public long itemCount;
	public boolean selected;
	public long itemsTransferred;
	public long bytesTransferred;
	public String dataFlavor = "";
	public long transferTimeMillis;
	public int transferStatus;
	public int startSample;
	public int endSample;
	/**
	 * Starts as the shared efc.b object rather than a per-instance list.
	 */
	public edv<SearchResult> segments = (edv<SearchResult>) (edv) efc.b;

	private PlaybackStats() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				// SearchResult.class is the only class entry, matching segments, the single list
				// field whose elements are a message type.
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", SearchResult.class, "", "", "", ""});
			case 3:
				return new PlaybackStats();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<PlaybackStats> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (PlaybackStats.class) {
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
		C(PlaybackStats.class, DEFAULT_INSTANCE);
	}
}
