package unnamed;

/** The property-list value type under its short name; every {@link PlistMessage} is one. */
public abstract class aim extends PlistValue {
    /** The value as a plain Java object: String, Integer or Long, Double, Boolean, byte[], Date, Object[] or Map. */
    public abstract Object m();
}
