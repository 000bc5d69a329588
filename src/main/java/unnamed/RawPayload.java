package unnamed;

/** A payload of raw bytes; empty when made without any. */
public final class RawPayload {
    public final byte[] bytes;

    public RawPayload(byte[] bytes) {
        // A null argument becomes an empty array, so bytes is never null.
        this.bytes = bytes == null ? new byte[0] : bytes;
    }
}
