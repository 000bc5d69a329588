package unnamed;

/** A component whose entry points may also be read before the app is created. */
public interface EarlyEntryPointHolder {
}
