/*
 * Implements the copying, builder and serialization methods of MessageLiteInterface with bodies
 * that each throw a NullPointerException through throw null. Every one is final, so subclasses
 * cannot replace them.
 */
package unnamed;

import java.io.OutputStream;

public abstract class UnsupportedMessage implements MessageLiteInterface
{
	@Override
	public final Object clone()
	{
		// throw null raises a NullPointerException, as do the other bodies below.
		throw null;
	}
	@Override
	public final MessageLiteBuilder newBuilderForType()
	{
		throw null;
	}
	@Override
	public final void writeTo(CodedOutput output)
	{
		throw null;
	}
	@Override
	public final MessageLiteBuilder toBuilder()
	{
		throw null;
	}
	@Override
	public final MessageLiteInterface getDefaultInstanceForType()
	{
		throw null;
	}
	@Override
	public final ByteString toByteString()
	{
		throw null;
	}
	@Override
	public final void writeTo(OutputStream stream)
	{
		throw null;
	}
	@Override
	public final byte[] toByteArray()
	{
		throw null;
	}
}
