/*
 * Holds one shared comparator that orders byte arrays by length first, then by their first
 * differing signed byte.
 */
package unnamed;

import java.util.Comparator;

final class ComparatorHolder {

	public static final Comparator<byte[]> byteArrayComparator = new SortComparator2(2);

}
