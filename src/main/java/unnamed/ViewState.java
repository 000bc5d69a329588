package unnamed;

/** Whether the value a view shows has arrived yet. */
public final class ViewState {
    final ObservableData<?> model;
    /**
     * Starts false for a new view state.
     */
    boolean hasValue;

    public ViewState(ObservableData<?> model) {
        this.model = model;
    }
}
