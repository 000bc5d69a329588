package unnamed;

/** The Java kind of an extension's value. */
public enum FieldJavaType {
    /**
     * Only these two kinds; a scalar extension has no constant here.
     */
    ENUM,
    MESSAGE
}
