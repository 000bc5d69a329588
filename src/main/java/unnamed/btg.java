package unnamed;

/** The same API feature as {@link ApiScope}. */
public class btg extends ApiScope {
    /**
     * The name and version are passed up unchanged.
     */
    public btg(String name, long version) {
        super(name, version);
    }
}
