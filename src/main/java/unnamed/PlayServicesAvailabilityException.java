package unnamed;

import com.google.android.gms.auth.UserRecoverableAuthException;

/** A token request failed because the services the token comes from are missing or outdated. */
public class PlayServicesAvailabilityException extends UserRecoverableAuthException {
    public final int statusCode;

    /**
     * statusCode is the services status that made the token request fail.
     */
    public PlayServicesAvailabilityException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
