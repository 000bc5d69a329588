/*
 * One comparator whose ordering is chosen by the kind given to the constructor: views, sortable
 * items, byte arrays, strings or Cronet providers. Callers must pass objects of the type their
 * kind expects, since each case casts directly.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Comparator;

import org.chromium.net.CronetEngine$Builder;
import org.chromium.net.CronetProvider;

public final class SortComparator2 implements Comparator {
	private final int kind;

	@Override
	public final int compare(Object obj, Object obj2) {
		int n;
		int order;
		int tieBreak;
		switch (this.kind) {
			case 0: {
				final View view = (View)obj;
				final View view2 = (View)obj2;
				// Kind 0 puts higher Z first: Z 4 against Z 1 gives -1.
				final float c = ViewCompat.getZ(view);
				final float c2 = ViewCompat.getZ(view2);
				if (c > c2) {
					n = -1;
				}
				else if (c < c2) {
					n = 1;
				}
				else {
					n = 0;
				}
				return n;
			}
			case 1: {
				final SortableItem sortableItem = (SortableItem)obj;
				final SortableItem sortableItem2 = (SortableItem)obj2;
				n = 1;
				final boolean b = sortableItem.recyclerView == null;
				final boolean b2 = sortableItem2.recyclerView == null;
				// Kind 1: an item with no recyclerView sorts after one that has it.
				if (b != b2) {
					if (b) {
						n = 1;
					}
					else {
						n = -1;
					}
					return n;
				}
				final boolean a = sortableItem.immediate;
				// Next, immediate items come first; n still holds 1 here, so a non-immediate item
				// sorts after.
				if (a != sortableItem2.immediate) {
					if (a) {
						n = -1;
					}
					return n;
				}
				// Then higher velocity comes first, and equal velocities put smaller distance
				// first. Example: velocities 5 and 8 give 8 - 5 = 3, so the velocity-8 item sorts
				// first.
				order = sortableItem2.velocity - sortableItem.velocity;
				if ((tieBreak = order) == 0) {
					tieBreak = sortableItem.distance - sortableItem2.distance;
					if ((order = tieBreak) == 0) {
						order = 0;
					}
				}
				return order;
			}
			case 2: {
				final byte[] first = (byte[])obj;
				final byte[] second = (byte[])obj2;
				// Kind 2: shorter arrays come first; equal lengths compare signed bytes, so 0xFF
				// (-1) sorts before 0x02.
				if (first.length != second.length) {
					return first.length - second.length;
				}
				n = 0;
				while (n < first.length) {
					final byte left = first[n];
					final byte right = second[n];
					if (left != right) {
						return left - right;
					}
					++n;
				}
				return 0;
			}
			case 3: {
				final byte[] first = (byte[])obj;
				final byte[] second = (byte[])obj2;
				final int length = first.length;
				final int secondLength = second.length;
				// Kind 3 compares length only, so equal-length arrays tie.
				return length - secondLength;
			}
			case 4: {
				final String s = (String)obj;
				final String s2 = (String)obj2;
				// Kind 4: null sorts before any string; two nulls or equal strings tie.
				if (Preconditions.equal(s, s2)) {
					return 0;
				}
				else if (s == null) {
					return -1;
				}
				else if (s2 == null) {
					return 1;
				}
				else {
					return s.compareTo(s2);
				}
			}
			default: {
				final CronetProvider cronetProvider = (CronetProvider)obj;
				final CronetProvider cronetProvider2 = (CronetProvider)obj2;
				int providerOrder;
				// Default kind: the provider named "Fallback-Cronet-Provider" sorts last, and the
				// rest follow the negated compareVersions result, the reverse of its order.
				if ("Fallback-Cronet-Provider".equals(cronetProvider.getName())) {
					providerOrder = 1;
				}
				else if ("Fallback-Cronet-Provider".equals(cronetProvider2.getName())) {
					providerOrder = -1;
				}
				else {
					providerOrder = -CronetEngine$Builder.compareVersions(cronetProvider.getVersion(), cronetProvider2.getVersion());
				}
				return providerOrder;
			}
		}
	}


	public SortComparator2(int kind) {
		this.kind = kind;
	}

}
