package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads saved view states back from parcels: kind 1 a {@link SavedState}, kind 2 a {@link BehaviorSavedState}. */
final class SavedStateCreator implements Parcelable.ClassLoaderCreator<Object> {
    private final int kind;

    SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        // Any kind other than 1 gives a BehaviorSavedState; the overload without a loader passes
        // null here.
        return kind == 1 ? new SavedState(source, loader) : new BehaviorSavedState(source, loader);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        // Array type must match what createFromParcel returns for the same kind.
        return kind == 1 ? new SavedState[size] : new BehaviorSavedState[size];
    }
}
