package unnamed;

import android.os.Bundle;

import java.util.function.Function;

/** Asks the connected update service to pause (1) or resume (0) the updates named in the bundle. */
public final class AppUpdateRequest implements Function<Void, Boolean> {
    private final AppUpdateClient client;
    private final Bundle request;
    /**
     * 1 asks to pause, 0 to resume. Here the value is only logged.
     */
    private final int pause;

    public AppUpdateRequest(AppUpdateClient client, Bundle request, int pause) {
        this.client = client;
        this.request = request;
        this.pause = pause;
    }

    @Override
    public Boolean apply(Void connection) {
        // No update service takes requests on this device: the request is not taken.
        client.logger.warning("Update request (pause=%d) for %s not taken: no update service",
                pause, request);
        // FALSE reports that the request was not taken. Callers get no exception.
        return Boolean.FALSE;
    }
}
