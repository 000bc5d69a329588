/*
 * Parcelable view state that stores a selected index, a progress value and expanded and visible
 * flags on top of the superclass state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class SavedState extends AbsSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR =
            (Parcelable.Creator<SavedState>) (Parcelable.Creator) new SavedStateCreator(1);

    int selectedIndex;
    float progress;
    boolean isExpanded;
    boolean isVisible;

    public SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Reads the fields in exactly the order writeToParcel writes them (byte, int, float,
        // byte); changing one side alone misreads the restored state.
        isExpanded = source.readByte() != 0;
        selectedIndex = source.readInt();
        progress = source.readFloat();
        isVisible = source.readByte() != 0;
    }

    /**
     * The fields keep Java defaults (0, 0f, false) until the caller sets them.
     */
    public SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isExpanded ? 1 : 0));
        dest.writeInt(selectedIndex);
        dest.writeFloat(progress);
        dest.writeByte((byte) (isVisible ? 1 : 0));
    }
}
