/*
 * Turns a message into bytes in three ways, all built on computeSerializedSize and
 * writeTo(CodedOutput). The byte-string and byte-array forms allocate an array of exactly the
 * computed size and write into it in memory, so an IOException there is rewrapped as a
 * RuntimeException naming the concrete class. The stream form wraps the stream in an encoder whose
 * buffer is sized from the same computation, lets IOException propagate, and flushes whatever the
 * encoder still holds.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public abstract class AbstractMessage<MessageType extends AbstractMessage<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements MessageLite
{
	static final ProtoOutput newProtoOutput()
	{
		return new ProtoOutput();
	}
	
	public int getSerializedSize(){throw null;}
	public void setMemoizedSize(int size){throw null;}
	public int memoizedHashCode = 0;
	@Override
	public final ByteString toByteString()
	{
		try
		{
			// The array is sized from this one computation, so writeTo has to produce exactly this
			// many bytes for the result to be full.
			int size = computeSerializedSize();
			ByteString empty = ByteString.EMPTY;
			byte[] bytes = new byte[size];
			CodedOutput output = CodedOutput.newInstance(bytes);
			writeTo(output);
			return ByteStrings.wrapBytes(output, bytes);
		}
		catch (IOException e)
		{
			String name = getClass().getName();
			// 72 is the length of the fixed text appended around the name: 12 characters for
			// "Serializing " and 60 for the suffix, so the builder never has to grow.
			StringBuilder builder = new StringBuilder(name.length() + 72);
			builder.append("Serializing ");
			builder.append(name);
			builder.append(" to a ByteString threw an IOException (should never happen).");
			throw new RuntimeException(builder.toString(), e);
		}
	}
	
	@Override
	public final byte[] toByteArray()
	{
		try
		{
			byte[] bytes = new byte[computeSerializedSize()];
			CodedOutput output = CodedOutput.newInstance(bytes);
			writeTo(output);
			// Runs after writeTo so that any gap between the computed size and the bytes actually
			// written is checked before the array is handed back.
			output.checkNoSpaceLeft();
			return bytes;
		}
		catch (IOException e)
		{
			String name = getClass().getName();
			StringBuilder builder = new StringBuilder(name.length() + 72);
			builder.append("Serializing ");
			builder.append(name);
			builder.append(" to a byte array threw an IOException (should never happen).");
			throw new RuntimeException(builder.toString(), e);
		}
	}
	
	@Override
	public final void writeTo(OutputStream stream)throws IOException
	{
		// computePreferredBufferSize picks the encoder's buffer size from the message's serialized
		// size.
		CodedOutput output = CodedOutput.newInstance(stream, CodedOutput.computePreferredBufferSize(computeSerializedSize()));
		writeTo(output);
		// The cast assumes the stream form of newInstance returns a StreamEncoder; any other type
		// fails here with ClassCastException.
		StreamEncoder encoder = (StreamEncoder)output;
		// A position above zero means bytes are still buffered, and without this flush they would
		// never reach the stream.
		if (encoder.position > 0) {
			encoder.flushBuffer();
		}
	}

}
