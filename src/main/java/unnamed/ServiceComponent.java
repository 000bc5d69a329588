package unnamed;

/** A virtual view of a custom view, told to accessibility services by its label. */
public final class ServiceComponent {
    public final CharSequence label;

    /**
     * The label is stored as given, so a null label stays null.
     */
    public ServiceComponent(CharSequence label) {
        this.label = label;
    }
}
