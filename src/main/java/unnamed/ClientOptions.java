package unnamed;

/** Options of a client: its name and four switches; each copy changes what it is given. */
public final class ClientOptions {
    public final String name;
    public final boolean useDefault;
    public final boolean verbose;
    public final boolean includeDetails;
    public final boolean enabled;

    /**
     * Empty name, useDefault on, the other three switches off.
     */
    public ClientOptions() {
        this("", true, false, false, false);
    }

    /**
     * All fields are final, so a changed copy has to be a new instance.
     */
    public ClientOptions(String name, boolean useDefault, boolean verbose, boolean includeDetails, boolean enabled) {
        this.name = name;
        this.useDefault = useDefault;
        this.verbose = verbose;
        this.includeDetails = includeDetails;
        this.enabled = enabled;
    }
}
