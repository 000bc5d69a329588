package unnamed;

/** Told when a services API client cannot connect, with the status code (1: services missing). */
public interface ConnectionFailedListener {
    void onConnectionFailed(int statusCode);
}
