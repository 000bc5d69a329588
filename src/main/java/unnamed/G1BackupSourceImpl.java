package unnamed;

import android.accounts.Account;
import android.content.Context;

import com.google.protobuf.contrib.android.ProtoParsers;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Reads the Google One backup of the account through the Google One service of Play services. On
 * a device without that service every read fails with an IOException.
 */
public final class G1BackupSourceImpl implements G1BackupSource {
    private static final TagLogger logger = new TagLogger("G1BackupSource");

    /** Bounds the calls of this source. */
    public final ScheduledExecutorService timeoutExecutor;

    public G1BackupSourceImpl(ScheduledExecutorService timeoutExecutor) {
        this.timeoutExecutor = timeoutExecutor;
    }

    /** The parcelled eligibility answer of the account for a restore from Google One. */
    ProtoParsers.InternalDontUse fetchEligibility(Context context, Account account) throws IOException {
        // Always fails, so callers must treat the IOException as "no Google One backup".
        throw unavailable("eligibility");
    }

    /** The parcelled size of the MMS backup of the account. */
    ProtoParsers.InternalDontUse fetchMmsBackupSize(Context context, Account account, long knownSize)
            throws IOException {
        throw unavailable("MMS backup size");
    }

    /**
     * Returns the exception instead of throwing it, so callers write "throw unavailable(...)" and
     * each failed read is logged once.
     */
    private static IOException unavailable(String what) {
        logger.warning("Google One service not available on this device; no %s.", what);
        return new IOException("Google One service not available");
    }
}
