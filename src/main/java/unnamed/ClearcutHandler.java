package unnamed;

/** Handles Clearcut log events before they are sent. */
public interface ClearcutHandler {
}
