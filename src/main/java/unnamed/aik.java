package unnamed;

/** The property-list dictionary under its short name; the parser makes {@link PlistDictionary}s. */
public abstract class aik extends PlistMessage {
    /** The value stored under key, or null. */
    public abstract aim get(String key);
}
