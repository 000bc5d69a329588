package unnamed;

/** Result of connecting to a service: 0 is success, any other value an error code. */
public final class ConnectionStatus {
    public final int code;

    public ConnectionStatus(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        // Any nonzero code, negative ones included, counts as a failure.
        return code == 0;
    }

    @Override
    public String toString() {
        return "ConnectionStatus{code=" + code + "}";
    }
}
