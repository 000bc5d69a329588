/*
 * Maps each transfer flavor name to one handler that is made on first use and reused for the rest
 * of the transfer, and appends restored message files to the telephony backup archive as ustar
 * entries. PackageFlavorHandler writes that archive when the telephony package arrives; archive
 * then appends each file as a 512-byte header followed by its data, padded to a multiple of 512
 * bytes.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Picks the handler of each data flavor that comes from the other device, one handler per flavor
 * for the whole transfer; and adds restored message files to the telephony backup archive.
 */
public final class PathSanitizer {
    private final Context context;
    private final MigrationConfig connection;
    /**
     * Holds handlers by flavor name; access goes through the synchronized resolveFlavorType.
     */
    private final Map<String, BaseFlavorHandler> handlers = new HashMap<>();

    private PathSanitizer(Context context, MigrationConfig connection) {
        this.context = context;
        this.connection = connection;
    }

    public static PathSanitizer create(Context context, MigrationConfig connection, PixelMigrateTransferLogger eventLog) {
        return new PathSanitizer(context, connection);
    }

    /** A sanitizer for looking handlers up, for example to size flavors before a transfer. */
    public static PathSanitizer of(Context context, MigrationConfig connection, PixelMigrateTransferLogger eventLog) {
        return create(context, connection, eventLog);
    }

    public static PathSanitizer forContext(Context context, MigrationConfig connection, PixelMigrateTransferLogger eventLog) {
        return create(context, connection, eventLog);
    }

    /**
     * The handler of the flavor: the same handler every time it is asked for in this transfer; null
     * for a flavor this device does not restore.
     */
    public final synchronized BaseFlavorHandler resolveFlavorType(String flavor) {
        // An unknown flavor is stored as null, so each later lookup builds nothing and again gives
        // null.
        BaseFlavorHandler handler = handlers.get(flavor);
        if (handler == null) {
            handler = newHandler(flavor);
            handlers.put(flavor, handler);
        }
        return handler;
    }

    public final BaseFlavorHandler resolve(String flavor) {
        return resolveFlavorType(flavor);
    }

    private BaseFlavorHandler newHandler(String flavor) {
        // Flavors sharing a handler class still get separate instances, since each name is its own
        // key: "photos" and "videos" do not share a MediaFlavorHandler.
        switch (flavor) {
            case "photos":
            case "videos":
            case "music":
            case "downloads":
                return new MediaFlavorHandler(context);
            case "mms_attachments":
                return new MmsAttachmentsFlavor(context);
            case "contacts":
                return new ContactsFlavorHandler(context);
            case "appdata":
            case "apk":
                return new PackageFlavorHandler(context, connection);
            default:
                return null;
        }
    }

    /**
     * Adds the file to the telephony backup archive under the domain, by its path below baseDir.
     */
    public final void archive(File file, File baseDir, String domain) throws IOException, BackupException {
        // A file below baseDir gives its relative path; for a file outside it, URI.relativize
        // returns the file's URI unchanged, so the entry name holds its absolute path.
        String relative = baseDir.toURI().relativize(file.toURI()).getPath();
        String name = "apps/" + PackageFlavorHandler.TELEPHONY_PACKAGE + "/" + domain + "/" + relative;
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        // The ustar name field holds 100 bytes, so a longer UTF-8 name cannot be written in this
        // header.
        if (nameBytes.length > 100) {
            throw new BackupException("Archive entry name too long: " + name);
        }
        File archiveFile = MmsAttachmentsBackup.getBackupDbFile(context);
        // The archive is opened in append mode so the entry goes after the telephony package data
        // already written there.
        try (OutputStream out = new FileOutputStream(archiveFile, true);
                InputStream in = new FileInputStream(file)) {
            out.write(tarHeader(nameBytes, file.length(), file.lastModified() / 1000));
            byte[] buffer = new byte[8192];
            long written = 0;
            for (int read; (read = in.read(buffer)) != -1; written += read) {
                out.write(buffer, 0, read);
            }
            // Pads the data to a whole 512-byte block: 1000 bytes written leave 24 bytes of
            // padding, and 1024 bytes leave none.
            int padding = (int) ((512 - written % 512) % 512);
            out.write(new byte[padding]);
        }
    }

    /** A ustar header of a regular file. */
    static byte[] tarHeader(byte[] name, long size, long modifiedSeconds) {
        // The header starts zeroed, so unused fields and the rest of the name are NUL-filled.
        byte[] header = new byte[512];
        System.arraycopy(name, 0, header, 0, name.length);
        putOctal(header, 100, 8, 0644);
        putOctal(header, 108, 8, 0);
        putOctal(header, 116, 8, 0);
        putOctal(header, 124, 12, size);
        putOctal(header, 136, 12, modifiedSeconds);
        // The checksum field must count as eight spaces while the checksum is summed.
        for (int i = 148; i < 156; i++) {
            header[i] = ' ';
        }
        // Type flag '0' marks a regular file.
        header[156] = '0';
        byte[] magic = ("ustar" + (char) 0 + "00").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(magic, 0, header, 257, magic.length);
        long checksum = 0;
        for (byte b : header) {
            checksum += b & 0xff;
        }
        // The checksum is written as six octal digits and a NUL, leaving the final space of the
        // field in place.
        putOctal(header, 148, 7, checksum);
        return header;
    }

    private static void putOctal(byte[] header, int offset, int length, long value) {
        // Writes the value right-aligned in octal, zero-padded, with a NUL in the last byte. For
        // example, size 1000 is "1750", written into the 12-byte field at offset 124 as seven
        // zeros, the four digits and a NUL. The value must fit in length minus one digits.
        String digits = Long.toOctalString(value);
        int start = offset + length - 1 - digits.length();
        for (int i = offset; i < start; i++) {
            header[i] = '0';
        }
        byte[] bytes = digits.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, header, start, bytes.length);
        header[offset + length - 1] = 0;
    }
}
