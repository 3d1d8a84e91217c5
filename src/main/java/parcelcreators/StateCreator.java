// Parcel creator of the app's saved view states; kind 2 makes FlagSavedState.
package parcelcreators;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.FlagSavedState;

public final class StateCreator implements Parcelable.ClassLoaderCreator<FlagSavedState> {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public FlagSavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new FlagSavedState(source, loader);
    }

    @Override
    public FlagSavedState createFromParcel(Parcel source) {
        return new FlagSavedState(source, null);
    }

    @Override
    public FlagSavedState[] newArray(int size) {
        return new FlagSavedState[size];
    }
}
