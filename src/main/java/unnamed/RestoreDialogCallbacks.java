package unnamed;

/** The screen that shows the Android restore dialog and goes on with the choice made in it. */
public interface RestoreDialogCallbacks {
}
