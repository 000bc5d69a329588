package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The QR code that lets the source phone join the hotspot: a Wi-Fi network QR text
 * ("WIFI:T:WPA;S:name;P:passphrase;;") of the hotspot's name and passphrase.
 */
public final class WifiQrCode {
    private static final TaggedLogger logger = new TagLogger("WifiQrCode");
    /** Light modules around the code, as QR readers need. */
    private static final int QUIET_ZONE = 4;
    /** Pixels per module in the bitmap. */
    private static final int MODULE_PIXELS = 8;

    private WifiQrCode() {
    }

    /** The Wi-Fi network text for the hotspot. */
    public static String toText(HotspotInfo info) {
        return "WIFI:T:WPA;S:" + escape(info.ssid) + ";P:" + escape(info.passphrase) + ";;";
    }

    private static String escape(String value) {
        // Backslash, semicolon, comma, colon and double quote are escaped with a backslash. For
        // example, a;b becomes a\;b.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == ';' || c == ',' || c == ':' || c == '"') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** The modules of the hotspot's code with its quiet zone, or null when it cannot be encoded. */
    public static BitMatrix encode(HotspotInfo info) {
        QrMatrix modules;
        try {
            // Any encoding failure yields null instead of a partial code.
            modules = QrEncoder.encode(toText(info), ErrorCorrection.M,
                    new QrEncodingOptions(ErrorCorrection.M).hints).matrix;
        } catch (QrEncodeException e) {
            logger.error("Failed to encode the hotspot QR code: %s", e.getMessage());
            return null;
        }
        // Example: a 21×21 code gives a 29×29 matrix, with 4 light modules on each side.
        BitMatrix matrix = new BitMatrix(modules.width + 2 * QUIET_ZONE, modules.height + 2 * QUIET_ZONE);
        for (int y = 0; y < modules.height; y++) {
            for (int x = 0; x < modules.width; x++) {
                if (modules.get(x, y) == 1) {
                    int px = x + QUIET_ZONE;
                    // A row is stride ints of 32 bits, and column px sets bit px&31 of word px/32.
                    // Example: px 37 sets bit 5 of the row's second word.
                    matrix.bits[px / 32 + matrix.stride * (y + QUIET_ZONE)] |= 1 << (px & 31);
                }
            }
        }
        return matrix;
    }

    /** Black modules on white, MODULE_PIXELS to a module; null for a null matrix. */
    public static Bitmap toBitmap(BitMatrix matrix) {
        if (matrix == null) {
            return null;
        }
        // Example: a 29-module matrix gives 232×232 pixels.
        int width = matrix.width * MODULE_PIXELS;
        int height = matrix.height * MODULE_PIXELS;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x / MODULE_PIXELS, y / MODULE_PIXELS) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
