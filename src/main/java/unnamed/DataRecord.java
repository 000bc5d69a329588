package unnamed;

/** An attachment of a message: its MIME type and the name of its file. */
public final class DataRecord {
    public final String mimeType;
    public final String fileName;

    private DataRecord(String mimeType, String fileName) {
        this.mimeType = mimeType;
        this.fileName = fileName;
    }

    /**
     * Does no checking: null type or name is kept as given.
     */
    public static DataRecord create(String mimeType, String fileName) {
        return new DataRecord(mimeType, fileName);
    }
}
