package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {

    public static final Parcelable.Creator<app.state.ExtendableSavedState> CREATOR;

    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new SimpleArrayMap<>();
    }

    /**
     * Reads in exactly the order writeToParcel writes: count, key array, bundle array. Changing
     * one side requires changing the other.
     */
    private ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int i = parcel.readInt();
        // Arrays are sized from the stored count so their lengths match what was written. A count
        // of 0 yields an empty map.
        String[] arrstring = new String[i];
        parcel.readStringArray(arrstring);
        Bundle[] arrbundle = new Bundle[i];
        parcel.readTypedArray(arrbundle, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(i);
        // Entry j pairs arrstring[j] with arrbundle[j], the same index pairing used when writing.
        for (int j = 0; j < i; ++j) {
            this.states.put(arrstring[j], arrbundle[j]);
        }
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        super.writeToParcel(parcel, n);
        int j = this.states.size();
        parcel.writeInt(j);
        String[] arrstring = new String[j];
        Bundle[] arrbundle = new Bundle[j];
        for (int i = 0; i < j; ++i) {
            arrstring[i] = this.states.keyAt(i);
            arrbundle[i] = this.states.valueAt(i);
        }
        parcel.writeStringArray(arrstring);
        parcel.writeTypedArray(arrbundle, 0);
    }

    static {
        // A ClassLoaderCreator lets the framework pass its class loader through to the superclass.
        // The plain overload passes null instead.
        CREATOR = new Parcelable.ClassLoaderCreator<app.state.ExtendableSavedState>() {

            @Override
            public app.state.ExtendableSavedState createFromParcel(Parcel parcel) {
                return new app.state.ExtendableSavedState(parcel, null);
            }

            @Override
            public app.state.ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
                return new app.state.ExtendableSavedState(parcel, classLoader);
            }

            @Override
            public app.state.ExtendableSavedState[] newArray(int i) {
                return new app.state.ExtendableSavedState[i];
            }
        };
    }
}
