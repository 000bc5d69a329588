/*
 * Writes a sparse array of Parcelable states keyed by int after the superclass state, and restores
 * it through the Parcel constructor. Both sides use the same layout: a count, an int array of
 * keys, then a Parcelable array of values, so the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;
import android.util.SparseArray;

public final class BehaviorSavedState extends AbsSavedState {


	public SparseArray<Parcelable> behaviorStates;


	@Override
	public final void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		final SparseArray<Parcelable> sparseArray = this.behaviorStates;
		// A null array is written as size 0, so a restore always yields an empty, non-null
		// SparseArray.
		int size = 0;
		if (sparseArray != null) {
			size = sparseArray.size();
		}

		out.writeInt(size);
		final int[] keys = new int[size];
		final Parcelable[] values = new Parcelable[size];
		for (int i = 0; i < size; ++i) {
			keys[i] = this.behaviorStates.keyAt(i);
			values[i] = this.behaviorStates.valueAt(i);
		}
		out.writeIntArray(keys);
		out.writeParcelableArray(values, flags);
	}

	public static final Parcelable.Creator<BehaviorSavedState> CREATOR = (Parcelable.Creator<BehaviorSavedState>) (Parcelable.Creator) new SavedStateCreator(2);

	public BehaviorSavedState(Parcelable superState) {
		super(superState);
	}


	public BehaviorSavedState(Parcel parcel, ClassLoader classLoader) {
		super(parcel, classLoader);
		int count = parcel.readInt();
		final int[] keys = new int[count];
		parcel.readIntArray(keys);
		final Parcelable[] parcelableArray = parcel.readParcelableArray(classLoader);
		this.behaviorStates = new SparseArray<>(count);
		for (int i = 0; i < count; ++i) {
			// keyAt returns keys in ascending order, so append keeps the restored array sorted
			// without a search.
			this.behaviorStates.append(keys[i], parcelableArray[i]);
		}
	}

}
