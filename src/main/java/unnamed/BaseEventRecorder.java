package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * A request whose answer is one message: the stream is collected, parsed and then handled. A
 * stream that fails or does not parse goes to handleStreamError.
 */
public abstract class BaseEventRecorder extends ActiveRequest {
    protected final BaseTransport transport;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    protected BaseEventRecorder(BaseTransport transport) {
        this.transport = transport;
    }

    protected abstract ProtoMessage parseResponse(byte[] data) throws edy;

    protected abstract void handleResponse(ProtoMessage response);

    protected abstract void handleStreamError(StreamException e);

    @Override
    public final void onData(byte[] data, int offset, int length) {
        // Every chunk is kept in memory until finish, so the whole response is held at once.
        received.write(data, offset, length);
    }

    @Override
    public final void finish(int status, StreamException error) {
        // Any status other than OK is an error even without an exception. A null error becomes a
        // plain StreamException.
        if (status != STATUS_OK) {
            handleStreamError(error != null ? error : new StreamException());
            return;
        }
        ProtoMessage response;
        try {
            response = parseResponse(received.toByteArray());
        } catch (RuntimeException | edy e) {
            handleStreamError(new StreamException("Unparseable response", e));
            return;
        }
        // Called outside the try, so exceptions thrown by handleResponse are not reported as parse
        // failures.
        handleResponse(response);
    }
}
