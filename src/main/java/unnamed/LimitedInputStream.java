/*
 * Wraps a stream and counts down the bytes still allowed, so reads, skips and available never go
 * past the limit. mark saves that count and reset restores it.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads at most limit bytes of a stream, then reports its end.
 */
public final class LimitedInputStream extends FilterInputStream {
    private long left;
    /**
     * -1 means no mark has been set.
     */
    private long mark = -1;

    public LimitedInputStream(InputStream in, long limit) {
        super(in);
        Checks.checkArgument(limit >= 0, "limit must be non-negative");
        this.left = limit;
    }

    @Override
    public int available() throws IOException {
        return (int) Math.min(in.available(), left);
    }

    @Override
    public synchronized void mark(int readLimit) {
        in.mark(readLimit);
        mark = left;
    }

    @Override
    public int read() throws IOException {
        // Once the budget is spent, this reports end of stream without touching the wrapped
        // stream.
        if (left == 0) {
            return -1;
        }
        int result = in.read();
        if (result != -1) {
            left--;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (left == 0) {
            return -1;
        }
        // Asks for at most the bytes left: with 3 left and length 10, at most 3 are read. The cast
        // is safe because the minimum is no more than length.
        int result = in.read(buffer, offset, (int) Math.min(length, left));
        if (result != -1) {
            left -= result;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (!in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        if (mark == -1) {
            throw new IOException("Mark not set");
        }
        in.reset();
        left = mark;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = in.skip(Math.min(n, left));
        left -= skipped;
        return skipped;
    }
}
