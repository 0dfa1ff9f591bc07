/*
 * Carries a company's id, name and XnetAddress strings between Android components as a Parcelable;
 * CREATOR rebuilds it through the Parcel constructor, which delegates to readFromParcel.
 */
package com.caldanor.contentstrack.model.web_api;

import android.os.Parcel;
import android.os.Parcelable;

public class Company implements Parcelable
{
    public String CompanyId;

    public String CompanyName;

    public String XnetAddress;

    public Company()
    {
    }

    private void readFromParcel(Parcel in)
    {
        CompanyId = in.readString();

        CompanyName = in.readString();

        XnetAddress = in.readString();
    }

    public static final Creator<Company> CREATOR = new Creator<Company>()
    {
        public Company createFromParcel(Parcel in)
        {
            return new Company(in);
        }

        public Company[] newArray(int size)
        {
            return new Company[size];
        }
    };

    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the three strings in the exact order readFromParcel reads them, since a Parcel holds
     * values by position only; a new field must go at the same place in both.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(CompanyId);
        dest.writeString(CompanyName);
        dest.writeString(XnetAddress);
    }

    public Company(Parcel in)
    {
        readFromParcel(in);
    }
}
