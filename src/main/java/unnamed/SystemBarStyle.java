package unnamed;

/** How the system bars look over a screen: their colours and whether their icons are dark. */
public final class SystemBarStyle {
    /**
     * Colours are packed ARGB ints; 0 is fully transparent.
     */
    public final int statusBarColor;
    public final int navigationBarColor;
    public final boolean darkIcons;

    SystemBarStyle(int statusBarColor, int navigationBarColor, boolean darkIcons) {
        this.statusBarColor = statusBarColor;
        this.navigationBarColor = navigationBarColor;
        this.darkIcons = darkIcons;
    }
}
