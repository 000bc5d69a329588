package unnamed;

/** The app component's side that injects the application. */
public interface ReceiverHolder {
    /**
     * Injects the application through the app component.
     */
    void inject();
}
