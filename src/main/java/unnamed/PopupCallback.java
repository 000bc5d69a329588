package unnamed;

/** Reports a drop-down's popup state to its owner (TaskRunnable4 code 14). */
public final class PopupCallback {
    public final DropdownDelegate owner;

    public PopupCallback(DropdownDelegate owner) {
        // Kept so that the popup's state can be passed back to this owner.
        this.owner = owner;
    }
}
