/*
 * Supplies fresh 66,560-byte heap buffers, which serve as chunks and packet buffers in other
 * classes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class BufferFactory {
    final public static int ZERO = 0x0;
    private static final ArrayList<ByteBuffer> s_pool = new ArrayList<>();

    public static ByteBuffer allocate() {
        final int n = 66560;
        return ByteBuffer.allocate(n);
    }

    public static ByteBuffer allocateMarked() {
        final int n = 66560;
        ByteBuffer buffer = ByteBuffer.allocate(n);
        // Position and mark both start at 36, so reset() rewinds to offset 36 rather than 0.
        buffer.position(36);
        buffer.mark();
        return buffer;
    }
}
