package unnamed;

/** The views of one restore choice row, kept in the row's tag so a recycled row skips lookups. */
final class RowHolder {
    public Object title;
    public Object summary;
    public Object divider;
    public Object checkBox;

    /**
     * The argument is ignored; the fields are set after construction.
     */
    RowHolder(char[] unused) {
    }
}
