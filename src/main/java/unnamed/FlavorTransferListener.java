package unnamed;

/** Told when one kind of data fails to transfer: the data type, an error code and a size. */
public interface FlavorTransferListener {
    /**
     * The arguments name the type that failed, why it failed, and how large it was.
     */
    void logTransferError(String dataType, int errorCode, long size);
}
