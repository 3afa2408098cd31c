/*
 * Saved view state that carries a map of named Bundles beside the parent's state. writeToParcel
 * writes the parent state, the entry count, the keys as a string array and the Bundles as a typed
 * array. The private parcel constructor, reached through CREATOR, reads them back in the same
 * order and pairs them by index.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR;

    /**
     * Callers add and read their own Bundles by key; every entry in the map is written out.
     */
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new SimpleArrayMap<>();
    }

    private ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The reads must follow writeToParcel's order: count, keys, then Bundles.
        int entryCount = parcel.readInt();
        String[] keys = new String[entryCount];
        parcel.readStringArray(keys);
        Bundle[] bundles = new Bundle[entryCount];
        parcel.readTypedArray(bundles, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(entryCount);
        // keys[position] pairs with bundles[position], the same index pairing used when writing.
        for (int position = 0; position < entryCount; ++position) {
            this.states.put(keys[position], bundles[position]);
        }
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parent state goes first, matching the super(parcel, classLoader) read in the parcel
        // constructor.
        super.writeToParcel(parcel, flags);
        int stateCount = this.states.size();
        parcel.writeInt(stateCount);
        String[] keys = new String[stateCount];
        Bundle[] bundles = new Bundle[stateCount];
        // Copies the map into parallel arrays by index. Example: the entries "a" to b1 and "b" to
        // b2 are written as 2, then ["a", "b"], then [b1, b2].
        for (int stateIndex = 0; stateIndex < stateCount; ++stateIndex) {
            keys[stateIndex] = this.states.keyAt(stateIndex);
            bundles[stateIndex] = this.states.valueAt(stateIndex);
        }
        parcel.writeStringArray(keys);
        parcel.writeTypedArray(bundles, 0);
    }

    static {
        // A ClassLoaderCreator, so the framework can pass a class loader for reading the wrapped
        // parent state; the one-argument path passes null.
        CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {

            @Override
            public ExtendableSavedState createFromParcel(Parcel parcel) {
                return new ExtendableSavedState(parcel, null);
            }

            @Override
            public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
                return new ExtendableSavedState(parcel, classLoader);
            }

            @Override
            public ExtendableSavedState[] newArray(int length) {
                return new ExtendableSavedState[length];
            }
        };
    }
}
