package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** Reads the parts of MMS messages (their attachments) from the telephony provider. */
public final class ContentHelper {
    private final Context context;

    public ContentHelper(Context context) {
        this.context = context;
    }

    /** The content of the MMS part with the given id. */
    public final InputStream openPart(String partId) throws FileNotFoundException {
        // The id goes into the URI as given; FileNotFoundException is thrown when the part cannot
        // be opened.
        return context.getContentResolver().openInputStream(Uri.parse("content://mms/part/" + partId));
    }
}
