/*
 * Passes writes through to the wrapped stream. Closing closes that stream, then finishes the
 * handles and closes them; the closing runs even when an earlier step throws.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Writes through to a stream; when it is closed, its handles are finished and then closed.
 */
public final class InterceptingOutputStream extends FilterOutputStream {
    private final List<FinishableOutput> handles;

    public InterceptingOutputStream(OutputStream out, List<FinishableOutput> handles) {
        super(out);
        this.handles = handles;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // Writes the whole range at once instead of FilterOutputStream's default of one byte at a
        // time.
        out.write(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        try {
            // If the wrapped stream fails to close, the handles are closed without being finished.
            super.close();
            for (FinishableOutput handle : handles) {
                handle.finish();
            }
        } finally {
            for (FinishableOutput handle : handles) {
                handle.close();
            }
        }
    }
}
