package unnamed;

/** The owner of the transports to other devices: the connections and channels made on them report to it. */
public interface TransportListener {
}
