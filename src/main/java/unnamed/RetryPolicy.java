/*
 * Defines a message type for a retry limit, an initial delay and a backoff factor; ClientSession
 * keeps a list of these as retryPolicies. It follows the shared a() dispatch.
 */
package unnamed;

public final class RetryPolicy extends edo<RetryPolicy, edj> implements eeu {
	public static final RetryPolicy DEFAULT_INSTANCE = new RetryPolicy();
	private static volatile eez<RetryPolicy> PARSER;
	public int maxAttempts;
	public long initialDelayMillis;
	public int backoffFactor;

	private RetryPolicy() {
	}

	// Message hook: schema info, new instance, builder, default instance and a lazily created parser.
	@Override
	protected final Object a(int op, Object obj) {
		switch ((op - 1)) {
			case 0:
				return (byte) 1;
			case 2:
				// The third of four entries is EnumVerifiers.retryPolicyBackoffFactor, named after
				// the backoffFactor field.
				return B(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.retryPolicyBackoffFactor, ""});
			case 3:
				return new RetryPolicy();
			case 4:
				return new edj<>(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				eez<RetryPolicy> messageParser = PARSER;
				if (messageParser == null) {
					synchronized (RetryPolicy.class) {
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
		// Runs once at class initialization, after DEFAULT_INSTANCE is assigned.
		C(RetryPolicy.class, DEFAULT_INSTANCE);
	}
}
