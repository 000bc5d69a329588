/*
 * A SnapshotSource state with no fields; the private constructor makes INSTANCE the only instance.
 */
package unnamed;

public final class Disconnected extends SnapshotSource {
    public static final Disconnected INSTANCE;
    
    private Disconnected() {
        super(null);
    }
    
    static {
        INSTANCE = new Disconnected();
    }
}
