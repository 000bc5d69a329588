package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/** A connection to one services API. */
public interface ApiClient {
    boolean requiresSignIn();

    /** Starts the connection for the account (or null) with the given scopes. */
    void getRemoteService(Object accountAccessor, Set<Scope> scopes);

    /**
     * The scopes that are handed to getRemoteService when the connection starts.
     */
    Set<Scope> getScopesForConnection();

    void disconnect(String reason);
}
