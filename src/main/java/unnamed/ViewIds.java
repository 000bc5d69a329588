package unnamed;

/** View ids that key events are offered to before the view hierarchy; none are registered. */
final class ViewIds {
    /**
     * Empty, so no view is offered key events ahead of the hierarchy.
     */
    static final int[] ids = new int[0];

    private ViewIds() {
    }
}
