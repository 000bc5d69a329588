package unnamed;

import java.io.OutputStream;

/** An output stream that only counts the bytes written to it. */
public final class ByteCounter extends OutputStream {
    public long count;

    @Override
    public void write(int b) {
        count++;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // Only the count changes; the array is never read.
        count += len;
    }
}
