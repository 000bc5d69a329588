package unnamed;

/** Handles the status and result events of a connection. */
public interface ConnectionEventHandler {
    void handleStatusEvent(StatusEvent event);

    void handleResultEvent(ResultEvent event);
}
