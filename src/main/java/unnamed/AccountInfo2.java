/*
 * Defines a message type with a name, a user id and an email. Callers get its default instance,
 * fresh instances, builders and parser through the single dispatch method a(), which caches the
 * parser in a volatile static field.
 */
package unnamed;

public final class AccountInfo2 extends edo<AccountInfo2, edj> implements eeu {
	public static final AccountInfo2 DEFAULT_INSTANCE = new AccountInfo2();
	private static volatile eez<AccountInfo2> PARSER;

	public String name = "";
	public int userId;
	public String email = "";

	private AccountInfo2() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		// Subtracting one maps op 7 to case 6, the parser; op 2 matches no case and returns null.
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
			case 3:
				return new AccountInfo2();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<AccountInfo2> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (AccountInfo2.class) {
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
		C(AccountInfo2.class, DEFAULT_INSTANCE);
	}
}
