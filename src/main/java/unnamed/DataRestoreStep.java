package unnamed;

/** The step of a cloud restore that restores app data. */
public final class DataRestoreStep {
}
