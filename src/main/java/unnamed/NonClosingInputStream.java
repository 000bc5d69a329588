package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Reads through to a stream but leaves it open when closed.
 */
public final class NonClosingInputStream extends FilterInputStream {

    public NonClosingInputStream(InputStream in) {
        super(in);
    }

    /**
     * Left empty, so the wrapped stream stays open for its owner to close.
     */
    @Override
    public void close() {
    }
}
