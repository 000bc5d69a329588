package unnamed;

/** Hears how a contacts restore goes. */
public interface RestoreListener {
}
