package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

/** File descriptor helpers. */
public final class FileDescriptors {
    private FileDescriptors() {
    }

    /** Closes the descriptor, if any; a failure to close is ignored. */
    public static void closeQuietly(ParcelFileDescriptor descriptor) {
        // Null is allowed and does nothing, so a caller may close without checking first.
        if (descriptor == null) {
            return;
        }
        try {
            descriptor.close();
        } catch (IOException e) {
            // Nothing to do: the descriptor is unusable either way.
        }
    }
}
