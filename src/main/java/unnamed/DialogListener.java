package unnamed;

/** The activity under the restore flow's dialogs. */
public interface DialogListener {
}
