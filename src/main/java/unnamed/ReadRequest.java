package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.Consumer;

/** A read of a stream to its end, handing each chunk on. */
public final class ReadRequest {
    final InputStream input;
    final Consumer<byte[]> sink;

    public ReadRequest(InputStream input, Consumer<byte[]> sink) {
        this.input = input;
        this.sink = sink;
    }

    /** Reads until the end of the stream, stopping early when the thread is interrupted. */
    void readAll() throws IOException, InterruptedException {
        byte[] buffer = new byte[8192];
        int count;
        // read may fill less than 8192 bytes, so only count bytes are handed on.
        while ((count = input.read(buffer)) != -1) {
            // The check runs after each read returns, so a blocked read is not cut short.
            // interrupted() clears the flag, and the chunk just read is dropped.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            // A fresh array is needed because the next read overwrites buffer.
            byte[] chunk = new byte[count];
            System.arraycopy(buffer, 0, chunk, 0, count);
            sink.accept(chunk);
        }
    }
}
