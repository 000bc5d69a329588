package unnamed;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

/** The MMS attachments to add to the telephony backup, each read from the telephony provider. */
public final class AttachmentSource {
    public final ContentHelper contentHelper;
    public final List<BackupRecord> attachments;

    /**
     * The byte array is ignored. The list is held as given, not copied.
     */
    public AttachmentSource(ContentHelper contentHelper, List<BackupRecord> attachments, byte[] unused) {
        this.contentHelper = contentHelper;
        this.attachments = attachments;
    }

    /** The content of an attachment; its record's key is the MMS part id. */
    public final InputStream open(BackupRecord attachment) throws FileNotFoundException {
        // The caller owns the returned stream and must close it.
        return contentHelper.openPart(attachment.key);
    }
}
