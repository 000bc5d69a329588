package unnamed;

/** The state a loader keeps about its context (see {@link GservicesLoader}). */
public final class LoaderState {
}
