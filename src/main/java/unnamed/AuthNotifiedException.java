package unnamed;

/** A token request failed and the user has already been shown a notification about it. */
public final class AuthNotifiedException extends AuthException {
    public AuthNotifiedException() {
        // As a subclass, it is caught by any AuthException handler.
        super("User has been notified of the auth failure");
    }
}
