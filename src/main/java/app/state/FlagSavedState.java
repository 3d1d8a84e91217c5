/*
 * Saved view state that adds one boolean flag to the superclass state. The flag is written to the
 * parcel as an int after the superclass data and must be read back in the same order.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagSavedState extends androidx.customview.view.AbsSavedState {

    public boolean enabled;

    // needed for recreation of independent instance of this Object
    public static final Parcelable.Creator<FlagSavedState> CREATOR = new parcelcreators.StateCreator(2);

    @Override
    public final void writeToParcel(final Parcel dest , final int flags) {
        super.writeToParcel( dest, flags);
        dest.writeInt(enabled ? 1 : 0);
    }

    public FlagSavedState(final Parcelable parcelable) {
        super( parcelable);
    }

    public FlagSavedState(final Parcel parcel, final ClassLoader classLoader) {
        super( parcel, classLoader);
        // Only the exact value 1 restores true, matching writeToParcel, which writes 1 or 0.
        this.enabled = parcel.readInt() == 1;
    }
}
