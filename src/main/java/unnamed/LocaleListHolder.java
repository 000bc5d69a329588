/*
 * Wraps a platform LocaleList and delegates equality, hashing and text to it, so two holders match
 * when their lists match.
 */
package unnamed;

import android.os.LocaleList;

public final class LocaleListHolder {
	public final LocaleList list;


	@Override
	public final boolean equals(Object obj) {
		return this.list.equals(((LocaleListHolder)obj).list);
	}


	@Override
	public final int hashCode() {
		return this.list.hashCode();
	}


	@Override
	public final String toString() {
		return this.list.toString();
	}


	public LocaleListHolder(LocaleList list) {
		this.list = list;
	}

}
