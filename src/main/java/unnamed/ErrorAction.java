package unnamed;

/** What a copy does after an error: go on with the next file, or stop. */
public enum ErrorAction {
    SKIP,
    TERMINATE
}
