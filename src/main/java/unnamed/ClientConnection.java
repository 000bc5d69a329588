package unnamed;

import com.google.android.gms.common.api.Scope;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The connection of one API client, registered with its manager under its API key. */
public final class ClientConnection {
    public final Manager manager;
    public final Object apiKey;
    public final ApiClient client;
    public boolean serviceBrokerBound;
    public AccountAccessor accountAccessor;
    public Set<Scope> requestedScopes;

    public ClientConnection(Manager manager, Object apiKey, ApiClient client) {
        this.manager = manager;
        this.apiKey = apiKey;
        this.client = client;
    }

    /** Connects to the remote service with the account and scopes known so far. */
    public void connectService() {
        // A set requestedScopes wins even when empty; only null falls back to the client's own
        // scopes.
        Set<Scope> scopes = requestedScopes != null ? requestedScopes : client.getScopesForConnection();
        // accountAccessor may still be null at this point.
        client.getRemoteService(accountAccessor, scopes);
    }

    public void failConnection(ConnectionStatus status) {
        // If no handler is registered under apiKey, the failure is dropped.
        ConnectionHandler handler = manager.connections.get(apiKey);
        if (handler != null) {
            handler.onConnectionFailed(status);
        }
    }

    /** The handlers of the live connections, by API key. */
    public static final class Manager {
        /**
         * Concurrent map, so handlers can be looked up while others are added or removed.
         */
        public final Map<Object, ConnectionHandler> connections = new ConcurrentHashMap<>();
    }
}
