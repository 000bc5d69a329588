package unnamed;

/** Told once the system restore that {@link RestoreState} tracks has ended. */
public interface RestoreCompleteListener {
    /**
     * restored tells whether the restore succeeded.
     */
    void onRestoreComplete(boolean restored);
}
