package unnamed;

/** The log of the cleanup of preserved files. */
public final class PreservedFileLogs {
    /**
     * One shared logger, tagged PreservedFileCleaner, for all cleanup messages.
     */
    public static final TaggedLogger LOG = new TagLogger("PreservedFileCleaner");

    private PreservedFileLogs() {}
}
