package unnamed;

/** A transport channel together with the listener of its transport. */
public final class ChannelSession {
    public final TransportListener listener;
    public final TransportChannel channel;

    /**
     * Neither argument is checked for null.
     */
    public ChannelSession(TransportListener listener, TransportChannel channel) {
        this.listener = listener;
        this.channel = channel;
    }
}
