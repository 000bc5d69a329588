package unnamed;

/** A log entry that writes nothing. */
public final class DisabledLog extends LogApi {
    public static final DisabledLog INSTANCE = new DisabledLog();

    private DisabledLog() {
        super("Pixelmigrate", android.util.Log.VERBOSE, false);
    }
}
