package unnamed;

import java.util.List;

/** The iPhone settings that a transfer can copy one by one, in the order screens list them. */
public final class TransferredSettings {
    /**
     * Kept in the order screens list them; List.of makes it immutable, so it cannot be reordered
     * or extended.
     */
    public static final List<String> ALL = List.of(
            "ios_alarm",
            "ios_brightness",
            "ios_font_size",
            "ios_launcher",
            "ios_screen_timeout",
            "ios_wallpaper",
            "ios_wifi");

    private TransferredSettings() {
    }
}
