/*
 * Parses messages from a CodedInput, an InputStream or a byte range. Each path has the subclass's
 * parsePartialFrom build the message, then rejects it if it reports itself not initialized. The
 * stream and byte paths also require that the last tag read was 0, which the CodedInput overload
 * does not check. Failures, including checked exceptions, escape unchanged through sneakyThrow.
 */
package unnamed;

import java.io.InputStream;

public abstract class AbstractParser<MessageType extends MessageLite> implements ProtoParser
{
	static
	{
		// Calling a static method forces ExtensionRegistry's class initialization whenever this
		// class initializes; the returned registry is discarded.
		ExtensionRegistry.getEmptyRegistry();
	}
	private static final void checkInitialized(MessageLite message)
	{
		try
		{
			// A null message passes; only a non-null one whose isInitialized is false is rejected.
			if ((message != null) && (!message.isInitialized())) {
				throw AbstractMessage.newProtoOutput().newException();
			}
		}
		catch (Throwable thrown)
		{
			// Rethrown unchanged, so callers see the exception produced by newException rather
			// than a wrapper.
			throw sneakyThrow(thrown);
		}
	}
	
	@Override
	public final Object parseFrom(CodedInput input, ExtensionRegistry registry)
	{
		Object message = parsePartialFrom(input, registry);
		checkInitialized((MessageLite)message);
		return message;
	}
	@Override
	public final Object parseFrom(InputStream stream, ExtensionRegistry registry)
	{
		try
		{
			CodedInput input = CodedInput.newInstance(stream);
			Object message = parsePartialFrom(input, registry);
			input.checkLastTagWas(0);
			checkInitialized((MessageLite)message);
			return message;
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}
	
	@Override
	public final Object parseFrom(byte[] bytes, int length, ExtensionRegistry registry)
	{
		MessageType message = parsePartial(bytes, length, registry);
		checkInitialized(message);
		return message;
	}
	/**
	 * Unlike parseFrom, this skips the isInitialized check and only verifies that the last tag
	 * read was 0.
	 */
	public MessageType parsePartial(byte[] bytes, int length, ExtensionRegistry registry)
	{
		try
		{
			CodedInput input = CodedInput.newInstance(bytes, 0, length);
			MessageType message = (MessageType)parsePartialFrom(input, registry);
			input.checkLastTagWas(0);
			return message;
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, including checked ones, without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The erased cast throws the original object unchanged.
		throw (T)thrown;
	}
}
