/*
 * Passes writes to the wrapped stream and adds their sizes to the public bytesWritten counter.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes through to a stream and counts the bytes written.
 */
public class TrackedOutputStream extends FilterOutputStream {
    public long bytesWritten;

    public TrackedOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(int b) throws IOException {
        // The count rises only after the wrapped write returns, so a write that throws is not
        // counted.
        out.write(b);
        bytesWritten++;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // FilterOutputStream's write(byte[]) lands in this overload, so whole-array writes are
        // counted here, once per call.
        out.write(buffer, offset, length);
        bytesWritten += length;
    }
}
