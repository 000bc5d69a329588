package unnamed;

/** A source of receivers of Clearcut log events. */
public interface ClearcutReceiverSource {
}
