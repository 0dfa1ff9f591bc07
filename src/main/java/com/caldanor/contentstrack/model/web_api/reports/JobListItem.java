/*
 * Carries one job's Id, Name, CustomerName and ClaimNumber as Gson-exposed strings, and is a
 * Parcelable so Android can pass it between components. writeToParcel and the Parcel constructor
 * must handle the four strings in the same order.
 */
package com.caldanor.contentstrack.model.web_api.reports;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class JobListItem implements Parcelable {

    @Expose
    public String Id;
    @Expose
    public String Name;
    @Expose
    public String CustomerName;
    @Expose
    public String ClaimNumber;

    /**
     * Gson can use this no-arg constructor, and callers can build an empty item and fill it
     * afterwards.
     */
    public JobListItem() {
    }

    // Parcelling

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(Id);
        out.writeString(Name);
        out.writeString(CustomerName);
        out.writeString(ClaimNumber);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing the order on only one side would
     * silently swap fields, for example Id with Name.
     */
    protected JobListItem(Parcel in) {
        Id = in.readString();
        Name = in.readString();
        CustomerName = in.readString();
        ClaimNumber = in.readString();
    }

    public static final Creator<JobListItem> CREATOR = new Creator<JobListItem>() {
        public JobListItem createFromParcel(Parcel in) {
            return new JobListItem(in);
        }
        public JobListItem[] newArray(int size) {
            return new JobListItem[size];
        }
    };
}
