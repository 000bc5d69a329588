/*
 * A byte FIFO built from a list of 66,560-byte chunks, guarded by the object's monitor. write
 * spreads incoming bytes across chunks and adds new ones as needed. read removes a requested count
 * from the front. Each change calls notifyAll so threads waiting on the monitor can recheck.
 * Chunks before bufferIndex are full and flipped for reading, while the chunk at bufferIndex stays
 * in write mode, and size counts unread bytes across both. After releaseBuffer empties the list,
 * read and write throw MuxRuntimeException with code 1.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

// Data is stored in an ArrayList of ByteBuffers.
// Buffers are read sequentially. Once a buffer is read, it's discarded.
// Buffers are written sequentially. Once a buffer is written, it's not written to again.
// The buffer being written to is at 'bufferIndex'.
public final class ByteBufferList {
	private static final TaggedLogger LOG = new TagLogger("Ios", "ByteBufferList");
	
	private final ArrayList<ByteBuffer> buffers = new ArrayList<>(10);
    private long size;
    private int bufferIndex;

    public ByteBufferList() {
        buffers.add(BufferFactory.allocate());
        bufferIndex = BufferFactory.ZERO;
    }

    /**
     * Copies exactly size bytes by narrowing from's limit for the put and then restoring it. from
     * advances by size, and to must have room for them.
     */
    private static void transfer(final ByteBuffer from, final ByteBuffer to, final int size) {
        final int oldLimit = from.limit();
        from.limit(from.position() + size);
        to.put(from);
        from.limit(oldLimit);
    }

    // Returns 0 without reading anything if fewer than 'bytes' bytes are stored.
    public final synchronized long read(final ByteBuffer buffer, long bytes) {
        if (buffers.isEmpty()) {
            throw new MuxRuntimeException("releaseBuffer called, cannot use this collection", 1);
        }

        if (bytes > buffer.capacity()) {
            LOG.debug("More bytes requested(%d) than capacity provided(%d). Capping.", bytes, buffer.capacity());
            bytes = buffer.capacity();
        }
        buffer.clear();
        long bytesToRead = bytes;
        long totalBytesRead = 0;
        if (size >= bytesToRead) {
            do {
                final ByteBuffer readBuffer = buffers.get(BufferFactory.ZERO);
                // The front chunk is full and already flipped once the write index has moved past
                // it. A drained chunk is removed, and bufferIndex shifts down to match the list.
                if (bufferIndex != BufferFactory.ZERO) {
                    final int minRemaining = (int) Math.min(bytesToRead - totalBytesRead, readBuffer.remaining());
                    transfer(readBuffer, buffer, minRemaining);
                    totalBytesRead += minRemaining;
                    if (!readBuffer.hasRemaining()) {
                        buffers.remove(BufferFactory.ZERO);
                        --bufferIndex;
                    }
                } else {
                    // The front chunk is also the one being written to, so it is flipped by hand,
                    // read from, and then compacted back into write mode. Example: 100 bytes
                    // written and 30 read gives limit 100 and position 0, then the transfer of 30,
                    // then compact moves the remaining 70 to the front with position 70.
                    readBuffer.limit(readBuffer.position());
                    readBuffer.position(BufferFactory.ZERO);
                    final int minRemaining = (int) Math.min(bytesToRead - totalBytesRead, readBuffer.remaining());
                    transfer(readBuffer, buffer, minRemaining);
                    totalBytesRead += minRemaining;
                    readBuffer.compact();
                }
            } while (totalBytesRead < bytesToRead);
            size -= bytes;
            buffer.flip();
            notifyAll();
            return bytes;
        }
        buffer.flip();
        return 0;
    }

    /**
     * Consumes all of buffer's remaining bytes. When they reach the end of the current chunk, that
     * chunk is flipped to read mode, the index moves on and a chunk is added if none follows.
     * Example: a chunk holding 66,000 bytes takes 560 bytes of a 1,000-byte write, and the other
     * 440 go into a new chunk.
     */
    public final synchronized void write(final ByteBuffer buffer) {
        if (buffers.isEmpty()) {
            throw new MuxRuntimeException("releaseBuffer called, cannot use this collection", 1);
        }

        size += buffer.remaining();
        do {
            final ByteBuffer writeBuffer = buffers.get(bufferIndex);
            if (buffer.remaining() >= writeBuffer.remaining()) {
                transfer(buffer, writeBuffer, writeBuffer.remaining());
                writeBuffer.flip();
                ++bufferIndex;
                if (buffers.size() <= bufferIndex) {
                    buffers.add(BufferFactory.allocate());
                }
            } else {
                transfer(buffer, writeBuffer, buffer.remaining());
            }
        } while (buffer.hasRemaining());
        notifyAll();
    }

    /**
     * Drops every chunk. The empty list is what read and write check before refusing use.
     */
    public final synchronized void releaseBuffer() {
        while (!buffers.isEmpty()) {
            buffers.get(BufferFactory.ZERO);
            buffers.remove(BufferFactory.ZERO);
        }
        notifyAll();
    }

    public final synchronized long getSize() {
        return size;
    }
}
