package unnamed;

import android.content.Context;
import android.icu.text.MeasureFormat;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;
import android.os.ParcelFileDescriptor;
import android.text.format.Formatter;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Formats byte counts for display, fills size progress bars and makes transfer pipes. */
public final class SizeFormatter {
    private static final String[] UNITS = {"B", "kB", "MB", "GB", "TB", "PB"};
    /** Progress bars that show sizes have a maximum of 1000, so progress is per mille. */
    private static final int PROGRESS_MAX = 1000;

    public SizeFormatter() {}

    public static String format(Context context, long bytes) {
        return Formatter.formatShortFileSize(context, bytes);
    }

    /** The size of the backup, or no text while it is not known. */
    public static CharSequence formatBackupSize(Context context, Long bytes) {
        return bytes == null ? "" : format(context, bytes);
    }

    /** The time in whole minutes, rounded up, as a short measure such as "5 min". */
    public static CharSequence formatDuration(Context context, long millis) {
        // Rounds up to whole minutes: 1 ms and 60000 ms give 1, 60001 ms gives 2, and 0 gives 0.
        long minutes = (millis + 59999L) / 60000L;
        return MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT)
                .format(new Measure(minutes, MeasureUnit.MINUTE));
    }

    /** The size as a number and a unit, with decimal (1000-based) units as the platform uses. */
    public static AttachmentResolver formatSize(Context context, long bytes) {
        // Negative sizes show as 0 B.
        double value = Math.max(bytes, 0L);
        int unit = 0;
        // Moves to the next unit at 900, not 1000: 950000 bytes shows as 0.95 MB, not 950 kB.
        // Counting stops at PB.
        while (value >= 900 && unit < UNITS.length - 1) {
            value /= 1000;
            unit++;
        }
        String number;
        // Bytes and values of 100 or more show whole (250 kB). From 10 to 99 there is one decimal
        // (12.5 MB), and below 10 there are two (0.95 MB).
        if (unit == 0 || value >= 100) {
            // Uses the default locale, so the decimal separator may be a comma.
            number = String.format(Locale.getDefault(), "%.0f", value);
        } else {
            number = String.format(Locale.getDefault(), value < 10 ? "%.2f" : "%.1f", value);
        }
        return AttachmentResolver.sizeParts(number, UNITS[unit]);
    }

    public static AttachmentResolver formatSizeRange(Context context, long bytes) {
        return formatSize(context, bytes);
    }

    public static AttachmentResolver formatSizeParts(Context context, long bytes) {
        return formatSize(context, bytes);
    }

    public static void updateProgress(long selectedBytes, long totalBytes, ProgressBar progressBar) {
        int progress = 0;
        if (totalBytes > 0) {
            // Per mille of the total: 250 of 1000 bytes gives 250. The result is capped at 1000
            // when selected exceeds total, and a total of 0 or less gives 0.
            progress = (int) Math.min(PROGRESS_MAX, selectedBytes * PROGRESS_MAX / totalBytes);
        }
        progressBar.setProgress(progress);
    }

    public static void updateProgressBar(long selectedBytes, Long totalBytes, ProgressBar progressBar) {
        // An unknown total gives an empty bar.
        updateProgress(selectedBytes, totalBytes == null ? 0L : totalBytes.longValue(), progressBar);
    }

    /** A new pipe: the read end goes to the receiver, the caller writes into the other end. */
    public static BackupSnapshot newSnapshot() throws IOException {
        return new BackupSnapshot(ParcelFileDescriptor.createPipe());
    }

    /**
     * Appends each attachment as a tar entry named by its MMS part id in the telephony package's
     * archive; finish adds the two empty blocks that end an archive.
     */
    public void write(OutputStream out, AttachmentSource source, boolean finish)
            throws IOException, BackupException {
        for (BackupRecord attachment : source.attachments) {
            byte[] content;
            try (InputStream in = source.open(attachment)) {
                // The whole attachment is read into memory, because its header needs the length
                // first.
                content = in.readAllBytes();
            }
            String name = "apps/" + PackageFlavorHandler.TELEPHONY_PACKAGE + "/d_f/mms_attachments/"
                    + attachment.key;
            byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
            // The tar name field holds 100 bytes, counted in UTF-8, so longer names are refused
            // rather than cut.
            if (nameBytes.length > 100) {
                throw new BackupException("Archive entry name too long: " + name);
            }
            // The tar header takes seconds, so the millisecond timestamp is divided by 1000.
            out.write(PathSanitizer.tarHeader(nameBytes, content.length, attachment.timestamp / 1000));
            out.write(content);
            // Pads the content to a whole 512-byte block: 1000 bytes get 24 zero bytes, and 1024
            // bytes get none.
            out.write(new byte[(512 - content.length % 512) % 512]);
        }
        if (finish) {
            // Two 512-byte zero blocks end the archive. Leave finish false to append more entries
            // in a later call.
            out.write(new byte[1024]);
        }
    }
}
