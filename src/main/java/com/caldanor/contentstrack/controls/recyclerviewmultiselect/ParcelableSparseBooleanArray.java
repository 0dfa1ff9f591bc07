/*
 * A SparseBooleanArray that can be written to a Parcel, so selected positions can be saved and
 * restored as Parcelable state.
 */
package com.caldanor.contentstrack.controls.recyclerviewmultiselect;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

public class ParcelableSparseBooleanArray extends SparseBooleanArray implements Parcelable {
    public static final Parcelable.Creator<ParcelableSparseBooleanArray> CREATOR = new Parcelable.Creator<ParcelableSparseBooleanArray>() {

        public ParcelableSparseBooleanArray createFromParcel(Parcel in) {
            ParcelableSparseBooleanArray newArray = new ParcelableSparseBooleanArray();
            // The parcel yields a plain SparseBooleanArray, so its entries are copied over; append
            // fits because keyAt walks keys in ascending order.
            SparseBooleanArray ba = in.readSparseBooleanArray();
            for (int i = 0; i < ba.size(); i++) {
                newArray.append(ba.keyAt(i), ba.valueAt(i));
            }
            return newArray;
        }

        public ParcelableSparseBooleanArray[] newArray(int size) {
            return new ParcelableSparseBooleanArray[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the array holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSparseBooleanArray(this);
    }
}
