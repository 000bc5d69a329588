/*
 * Second wrapper around a LocaleListHolder with the same delegation; equals first checks that the
 * other object is a LocaleListWrapper, then compares the held holders.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper {
	public final LocaleListHolder localeList;


	@Override
	public final boolean equals(Object obj) {
		return obj instanceof LocaleListWrapper && this.localeList.equals(((LocaleListWrapper)obj).localeList);
	}


	@Override
	public final int hashCode() {
		return this.localeList.hashCode();
	}


	@Override
	public final String toString() {
		return this.localeList.toString();
	}


	public LocaleListWrapper(LocaleListHolder localeList) {
		this.localeList = localeList;
	}

	static {
		new LocaleList(new Locale[0]);
	}
}
