package unnamed;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * One app offered for restore: its package, how it is shown, the accounts it belongs to and the
 * user's selection state.
 */
public final class AppEntry {
    /** Orders apps by label, ignoring case. */
    public static final Comparator<Object> COMPARATOR = new CaseInsensitiveComparator();

    public final String packageName;
    /** Package name on the source device; differs from packageName for mapped iOS apps. */
    public String sourcePackageName;
    public String key;
    public String title;
    public String label;
    public String name;
    public String iconUrl;
    public String defaultSummary;
    /** The account that the app's backup belongs to. */
    public Account info;
    public String accountName;
    public final List<String> accountNames = new ArrayList<>();
    public int id;
    public long size;
    public long apkSize;
    public boolean selected;
    public boolean preselected;
    public boolean special;
    public boolean hidden;
    public boolean excluded;
    /**
     * Apps start out restorable, and every other flag starts false.
     */
    public boolean restorable = true;
    public boolean usbTransfer;
    public boolean isRequired;
    /**
     * A Boolean object that starts as FALSE rather than null.
     */
    public Boolean isManaged = Boolean.FALSE;

    public AppEntry(String packageName, String title) {
        this.packageName = packageName;
        // sourcePackageName and key start as the package name, and label and name start as the
        // title. The summary starts empty, not null.
        this.sourcePackageName = packageName;
        this.key = packageName;
        this.title = title;
        this.label = title;
        this.name = title;
        this.defaultSummary = "";
    }

    /** The package names of the given apps, in order, as the service expects them. */
    public static List<String> toEntries(List<?> apps) {
        List<String> entries = new ArrayList<>();
        for (Object app : apps) {
            // Every item must be an AppEntry, or a ClassCastException is thrown. For example, two
            // apps give ["a.b", "c.d"] in the same order.
            entries.add(((AppEntry) app).packageName);
        }
        return entries;
    }

    @Override
    public String toString() {
        // The package name, so logs and lists show apps by package.
        return packageName;
    }
}
