package unnamed;

/** The host of the screen that asks to remove the device management from the iPhone. */
public interface ManagementRemovalHost {
    /** The user says the management is removed: it is checked again. */
    void advance();

    /** The source reports the management removed. */
    void onRemovalDone();

    /** The user went back from the first step. */
    void onBackAtStart();
}
