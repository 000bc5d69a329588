/*
 * Base for message builders, with three jobs. It merges another message of the same type, and it
 * merges from a byte range read through a CodedInput. It also offers addAllChecked, which appends
 * an iterable to a list and undoes the partial append when it meets a null. A byte merge reads the
 * given length, then checks that the last tag read was 0. Any failure, checked or not, is rethrown
 * unchanged through sneakyThrow, so these methods declare no exceptions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractMessageBuilder<MessageType extends AbstractMessage<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements MessageLiteBuilder
{
	// Appends all elements, rolling back the added ones if a null element is found
	public static <T> void addAllChecked(Iterable<T> iterable, List<? super T> list)
	{
		Checks.checkNotNull(iterable);
		// A ProtoStringList source requires the destination to be a ProtoStringList as well,
		// because list is cast without a check; its elements may be ByteString or String.
		if ((iterable instanceof ProtoStringList))
		{
			List elements = ((ProtoStringList)iterable).getUnmodifiableView();
			ProtoStringList target = (ProtoStringList)list;
			// Recorded so that a rollback removes only what this call appended and never elements
			// already in the list.
			int start = list.size();
			for (Object element : elements)
			{
				if (element == null)
				{
					// The number of elements appended so far equals the source index of the null:
					// a list of 3 that has taken 2 elements gives 5 - 3 = 2.
					int index = target.size() - start;
					// 37 is 26 characters of fixed text plus 11 for the longest int,
					// "-2147483648".
					StringBuilder builder = new StringBuilder(37);
					builder.append("Element at index ");
					builder.append(index);
					builder.append(" is null.");
					String message = builder.toString();
					// Removal runs from the tail down to start, so each remove(i) takes the last
					// element and no index shifts.
					for (int i = target.size() - 1; i >= start; i--) {
						target.remove(i);
					}
					throw new NullPointerException(message);
				}
				// Byte strings are kept as such through addByteString; anything else is cast to
				// String, so a third type fails with ClassCastException.
				if ((element instanceof ByteString)) {
					target.addByteString((ByteString)element);
				} else {
					target.add((String)element);
				}
			}
		}
		else
		{
			// Such collections are appended in a single addAll call, with no per-element null scan
			// and no rollback.
			if ((iterable instanceof ProtoCollection))
			{
				list.addAll((Collection)iterable);
				return;
			}
			// When both sizes are known up front, the ArrayList grows once instead of repeatedly
			// during the loop.
			if (((list instanceof ArrayList)) && ((iterable instanceof Collection))) {
				((ArrayList)list).ensureCapacity(list.size() + ((Collection)iterable).size());
			}
			int start = list.size();
			for (T element : iterable)
			{
				if (element == null)
				{
					int index = list.size() - start;
					StringBuilder builder = new StringBuilder(37);
					builder.append("Element at index ");
					builder.append(index);
					builder.append(" is null.");
					String message = builder.toString();
					// Same tail-first rollback as above, leaving the list at the size it had
					// before the call.
					for (int i = list.size() - 1; i >= start; i--) {
						list.remove(i);
					}
					throw new NullPointerException(message);
				}
				list.add(element);
			}
		}
	}
	
	protected abstract BuilderType mergeFromImpl(MessageType message);
	
	@Override
	public abstract BuilderType clone();
	
	@Override
	public final MessageLiteBuilder mergeFromMessage(MessageLite message)
	{
		// Matching uses the runtime class of this builder's default instance; a null message fails
		// isInstance and so also gets the IllegalArgumentException.
		if (getDefaultInstanceForType().getClass().isInstance(message)) {
			return mergeFromImpl((MessageType)(AbstractMessage)message);
		}
		throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
	}
	
	@Override
	public final MessageLiteBuilder mergeFrom(byte[] bytes, ExtensionRegistry registry)
	{
		// Passes the full array length, so every byte of the array is read.
		return mergeFromBytes(bytes, bytes.length, registry);
	}
	public BuilderType mergeFromBytes(byte[] bytes, int length, ExtensionRegistry registry)
	{
		try
		{
			// Only bytes 0 to length - 1 are read, and length may be shorter than the array.
			CodedInput input = CodedInput.newInstance(bytes, 0, length);
			mergeFrom(input, registry);
			// After the merge, the last tag read must be 0, and this is checked before the builder
			// is returned.
			input.checkLastTagWas(0);
			return (BuilderType)this;
		}
		catch (Throwable thrown)
		{
			// sneakyThrow never returns. Declaring RuntimeException lets the throw statement
			// compile, while the original throwable, checked or not, escapes unchanged.
			throw AbstractMessageBuilder.<RuntimeException>sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, including checked ones, without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// T is erased, so this cast does nothing at run time and the original object is thrown as
		// is.
		throw (T)thrown;
	}

}
