/*
 * Message type with three strings and two ints, reached through dynamicMethod for its
 * initialization state, layout info, new instances, builder, default instance and lazily created
 * parser. The default instance is built and registered during static initialization.
 */
package unnamed;

public final class ImMessage extends ProtoMessage<ImMessage, ProtoBuilder> implements ProtoMessageOrBuilder
{
	private ImMessage()
	{
		value = "";
		label = "";
	}
	@Override
	protected final Object dynamicMethod(int method, Object o)
	{
		// 0: memoized initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance, 6: parser
		switch (method - 1)
		{
			default:
				return null;
			case 0:
				// Byte.valueOf returns the same cached boxed value that autoboxing (byte)1
				// produces in the other message classes.
				return Byte.valueOf((byte)1);
			case 2:
				return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
			case 3:
				return new ImMessage();
			case 4:
				return new ProtoBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				// Only a null read takes the lock, and the repeat read inside it ensures one
				// parser is stored.
				ProtoParser<ImMessage> protoParser = parser;
				if (protoParser == null) {
					synchronized (ImMessage.class)
					{
						protoParser = parser;
						if (protoParser == null)
						{
							protoParser = new LazyParser(DEFAULT_INSTANCE);
							parser = protoParser;
						}
					}
				}
				return protoParser;
		}
	}
	
	private static volatile ProtoParser<ImMessage> parser;
	public static final ImMessage DEFAULT_INSTANCE = new ImMessage();
	/**
	 * Instance field initializers run inside every constructor, before its body, so each instance,
	 * DEFAULT_INSTANCE included, starts with customProtocol set to "" alongside the value and
	 * label assigned in the constructor.
	 */
	public String customProtocol = "";
	public int protocol;
	static
	{
		// Runs after the field initializer above, so DEFAULT_INSTANCE is already built when it is
		// registered.
		ProtoMessage.registerDefaultInstance(ImMessage.class, DEFAULT_INSTANCE);
	}

	public String value;
	public String label;
	public int labelId;
	

}
