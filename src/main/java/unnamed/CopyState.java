/*
 * Outcome states for the transfer summary, each pairing a title string resource with an icon
 * resource, where zero means none. The summary adapter switches on their ordinals, so reordering
 * constants changes what it shows.
 */
package unnamed;

public enum CopyState {
    ESIM_ACTIVATING(2131886595, 0),
    TO_BE_INSTALLED(2131755024, 0),
    ESIM_COPIED(2131886596, 2131230991),
    COPIED(0, 2131230991),
    PARTIAL(2131886605, 2131230900),
    ICLOUD_NOT_COPIED(2131886602, 2131230900),
    NOT_COPIED(2131886603, 2131230939),
    NOTHING_TO_COPY(2131886604, 2131230910),
    ESIM_NOT_COPIED(2131886597, 2131230939);

    final int iconResId;
    final int titleResId;

    /**
     * Arguments come title first, then icon, the reverse of the field order above.
     */
    private CopyState(int titleResId, int iconResId) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }
}
