/*
 * Defines a message type of major, minor and patch numbers, served through the same a() dispatch
 * as its siblings.
 */
package unnamed;

public final class VersionInfo extends edo<VersionInfo, edj> implements eeu {
	public static final VersionInfo DEFAULT_INSTANCE = new VersionInfo();
	private static volatile eez<VersionInfo> PARSER;

	public int major;

	public int minor;

	public int patch;

	private VersionInfo() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				// Of the five entries, the third and fifth are EnumVerifiers objects named after
				// minor and patch; unlike the sibling arrays, this one ends on an EnumVerifiers
				// entry.
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.versionInfoMinor, "", EnumVerifiers.versionInfoPatch});
			case 3:
				return new VersionInfo();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<VersionInfo> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (VersionInfo.class) {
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
		// DEFAULT_INSTANCE is already built here, since static fields initialize in textual order
		// before this block runs.
		C(VersionInfo.class, DEFAULT_INSTANCE);
	}
}
