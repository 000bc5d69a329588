package unnamed;

/** The host of the iPhone WhatsApp restore steps. */
public interface WhatsappRestoreListener {
    /** The user wants to go on: the restore is confirmed in a dialog first. */
    void onContinue2();

    /** The user turned the WhatsApp restore down. */
    void onCancel2();

    /** The user confirmed the restore. */
    void onRestoreConfirmed();
}
