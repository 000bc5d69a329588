package unnamed;

import com.google.android.gms.common.api.Scope;
import java.util.Set;

/** Finishes a sign-in for a connection (TaskRunnable3's default code). */
public final class SignInHandler {
    public final ClientConnection connection;
    public final SignInClient signInClient;
    public final Set<Scope> scopes;

    /**
     * The fields are stored as given; the scopes set is not copied, so later changes to it show
     * here.
     */
    public SignInHandler(ClientConnection connection, SignInClient signInClient, Set<Scope> scopes) {
        this.connection = connection;
        this.signInClient = signInClient;
        this.scopes = scopes;
    }

    /** The client that ran the sign-in; let go once the sign-in is finished. */
    public interface SignInClient {
        void disconnect();
    }
}
