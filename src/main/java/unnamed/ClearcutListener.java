package unnamed;

/** Told of Clearcut log events that are sent. */
public interface ClearcutListener {
}
