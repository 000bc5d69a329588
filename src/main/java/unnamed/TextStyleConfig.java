/*
 * Bundles the partner config keys that a text view is styled from, one for each property from
 * colours and size to fonts and top and bottom margins, together with a gravity value; the
 * constructor only stores them.
 */
package unnamed;

/** Which partner values style a text view, and the gravity it gets. A null key is not styled. */
public final class TextStyleConfig {
    public final ConfigKey textColorKey;
    public final ConfigKey linkColorKey;
    public final ConfigKey textSizeKey;
    public final ConfigKey fontKey;
    public final ConfigKey richTextFontKey;
    public final ConfigKey marginTopKey;
    public final ConfigKey marginBottomKey;
    /**
     * Stored as given; the value is not checked against any range here.
     */
    public final int gravity;

    public TextStyleConfig(ConfigKey textColorKey, ConfigKey linkColorKey, ConfigKey textSizeKey,
            ConfigKey fontKey, ConfigKey richTextFontKey, ConfigKey marginTopKey,
            ConfigKey marginBottomKey, int gravity) {
        this.textColorKey = textColorKey;
        this.linkColorKey = linkColorKey;
        this.textSizeKey = textSizeKey;
        this.fontKey = fontKey;
        this.richTextFontKey = richTextFontKey;
        this.marginTopKey = marginTopKey;
        this.marginBottomKey = marginBottomKey;
        this.gravity = gravity;
    }
}
