/*
 * Compares AppEntry objects by label alone, ignoring letter case.
 */
package unnamed;

import java.util.Comparator;

final class CaseInsensitiveComparator implements Comparator {
    @Override
    public final int compare(final Object o, final Object o2) {
        // Any argument that is not an AppEntry throws ClassCastException at the cast.
        return ((AppEntry)o).label.compareToIgnoreCase(((AppEntry)o2).label);
    }

    public CaseInsensitiveComparator() {}
}
