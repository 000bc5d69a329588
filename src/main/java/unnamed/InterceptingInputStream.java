/*
 * Passes reads through to the wrapped stream and tells the handles about it. Each handle is
 * finished the first time a read returns -1. The handles are closed when this stream closes, even
 * if closing the wrapped stream throws.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Reads through to a stream and tells its handles: finish() once the end is reached, close() when
 * the stream is closed.
 */
public final class InterceptingInputStream extends FilterInputStream {
    private final List<FinishableInput> handles;
    /**
     * Stops finish from running again when the end is read more than once.
     */
    private boolean finished;

    public InterceptingInputStream(InputStream in, List<FinishableInput> handles) {
        super(in);
        this.handles = handles;
    }

    private void finishAtEnd(int result) {
        // Only -1 marks the end; a read of zero bytes that returns 0 does not.
        if (result == -1 && !finished) {
            finished = true;
            for (FinishableInput handle : handles) {
                handle.finish();
            }
        }
    }

    @Override
    public int read() throws IOException {
        int result = super.read();
        finishAtEnd(result);
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int result = super.read(buffer, offset, length);
        finishAtEnd(result);
        return result;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            for (FinishableInput handle : handles) {
                handle.close();
            }
        }
    }
}
