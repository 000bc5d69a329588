package unnamed;

/** Describes an extension field: its number and the kind of its value. */
public final class ExtensionInfo {
    public final int number;
    private final FieldJavaType liteType;

    /**
     * Without equals, two infos with one number are distinct map keys.
     */
    public ExtensionInfo(int number, FieldJavaType liteType) {
        this.number = number;
        this.liteType = liteType;
    }

    public FieldJavaType getLiteType() {
        return liteType;
    }
}
