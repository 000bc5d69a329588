package unnamed;

import java.util.function.Function;

/** Reads a value of a {@link BackupRecord}, for streams of records. */
public final class RecordFunctions {
    /** The record's size in bytes. */
    public static final Function<BackupRecord, Long> SIZE = record -> record.size;

    /**
     * This class holds only static functions and is never instantiated.
     */
    private RecordFunctions() {
    }
}
