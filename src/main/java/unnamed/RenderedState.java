package unnamed;

/** What the restore flow last drew, so a render that changes nothing is not logged again. */
public final class RenderedState {
    public int uiStateCode;
    public int transferPhase;
    public int connectionStatus;
    /**
     * Every value a render shows belongs here, or a change to it goes unlogged.
     */
    public boolean resumed;
}
