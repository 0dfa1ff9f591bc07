/*
 * Item record bound by Gson from the JSON keys named in each @SerializedName, and passed between
 * Android components as a Parcelable. Parcel writing and reading follow one fixed field order that
 * differs from declaration order, so writeToParcel and readFromParcel must be changed together. A
 * third constructor copies another instance, cloning its condition code array. It holds boolean
 * flags for notes, images and recordings next to integer counts of each, with nothing here keeping
 * the two in step.
 */
package com.caldanor.contentstrack.model.web_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldanor.contentstrack.model.ItemStatus;

public class ItemListObj implements Parcelable
{
    @Expose
    @SerializedName("Id")
    public String Id;

    @Expose
    @SerializedName("Status")
    public ItemStatus Status;

    @Expose
    @SerializedName("ItemBarcode")
    public String ItemBarcode;

    @Expose
    @SerializedName("BarcodeId")
    public String BarcodeId;

    @Expose
    @SerializedName("BoxBarcode")
    public String BoxBarcode;

    @Expose
    @SerializedName("BoxBarcodeId")
    public String BoxBarcodeId;

    @Expose
    @SerializedName("ContainerName")
    public String ContainerName;

    @Expose
    @SerializedName("ContainerId")
    public String ContainerId;

    @Expose
    @SerializedName("Description")
    public String Description;

    /**
     * Age and Quantity are floats, read and written as such in the Parcel; a missing JSON key
     * leaves them at 0.
     */
    @Expose
    @SerializedName("Age")
    public float Age;

    @Expose
    @SerializedName("Quantity")
    public float Quantity;

    @Expose
    @SerializedName("Brand")
    public String Brand;

    @Expose
    @SerializedName("Model")
    public String Model;

    @Expose
    @SerializedName("ModifiedByName")
    public String ModifiedByName;

    @Expose
    @SerializedName("HasImages")
    public boolean HasImages;

    @Expose
    @SerializedName("HasRecordings")
    public boolean HasRecordings;

    @Expose
    @SerializedName("HasNotes")
    public boolean HasNotes;

    @Expose
    @SerializedName("Cat")
    public String Cat;

    @Expose
    @SerializedName("Sel")
    public String Sel;

    // Location
    @Expose
    @SerializedName("Room")
    public String Room;

    @Expose
    @SerializedName("OriginalDescription")
    public String OriginalDescription;

    @Expose
    @SerializedName("ConditionCodeIds")
    public String[] ConditionCodeGuids;

    // These 3 synthetic properties provide counts for the item record's notes, images, and recordings.

    @Expose
    @SerializedName("NoteCount")
    public int NoteCount;

    @Expose
    @SerializedName("ImageCount")
    public int ImageCount;

    @Expose
    @SerializedName("RecordingCount")
    public int RecordingCount;

    /**
     * Unlike the other numeric fields, ReportedCost is a double, read and written with readDouble
     * and writeDouble.
     */
    @Expose
    @SerializedName("ReportedCost")
    public double ReportedCost;

    public ItemListObj()
    {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, since a Parcel carries no names;
     * reading one value out of step shifts every later field.
     */
    private void readFromParcel(Parcel in)
    {
        Id = in.readString();
        // Turns the ordinal written by writeToParcel back into a constant, so reordering
        // ItemStatus changes what stored values mean; e.g. ordinal 2 maps to whichever constant is
        // third. An ordinal beyond the enum's size throws ArrayIndexOutOfBoundsException.
        Status = ItemStatus.values()[in.readInt()];
        ItemBarcode = in.readString();
        BarcodeId = in.readString();
        BoxBarcode = in.readString();
        BoxBarcodeId = in.readString();
        ContainerName = in.readString();
        ContainerId = in.readString();
        Description = in.readString();
        Age = in.readFloat();
        Quantity = in.readFloat();
        Brand = in.readString();
        Model = in.readString();
        ModifiedByName = in.readString();
        // Flags come back in the order notes, images, recordings, matching the writes rather than
        // the field declarations; any byte other than 1 reads as false.
        HasNotes = 1 == in.readByte();
        HasImages = 1 == in.readByte();
        HasRecordings = 1 == in.readByte();
        Cat = in.readString();
        Sel = in.readString();
        Room = in.readString();
        OriginalDescription = in.readString();
        // Returns null when writeStringArray was given null, so a null array survives the round
        // trip.
        ConditionCodeGuids = in.createStringArray();
        NoteCount = in.readInt();
        ImageCount = in.readInt();
        RecordingCount = in.readInt();
        ReportedCost=in.readDouble();
    }

    public static final Parcelable.Creator<ItemListObj> CREATOR =
            new Parcelable.Creator<ItemListObj>()
            {
                public ItemListObj createFromParcel(Parcel in)
                {
                    return new ItemListObj(in);
                }

                public ItemListObj[] newArray(int size)
                {
                    return new ItemListObj[size];
                }
            };

    public int describeContents()
    {
        return 0;
    }

    /**
     * Mirror of readFromParcel; every added field needs a write and a read at the same position.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(Id);
        // Status must be non-null here, or ordinal() throws NullPointerException; a
        // default-constructed instance leaves Status null until set.
        dest.writeInt(Status.ordinal());
        dest.writeString(ItemBarcode);
        dest.writeString(BarcodeId);
        dest.writeString(BoxBarcode);
        dest.writeString(BoxBarcodeId);
        dest.writeString(ContainerName);
        dest.writeString(ContainerId);
        dest.writeString(Description);
        dest.writeFloat(Age);
        dest.writeFloat(Quantity);
        dest.writeString(Brand);
        dest.writeString(Model);
        dest.writeString(ModifiedByName);
        dest.writeByte((byte) (HasNotes ? 1 : 0));
        dest.writeByte((byte) (HasImages ? 1 : 0));
        dest.writeByte((byte) (HasRecordings ? 1 : 0));
        dest.writeString(Cat);
        dest.writeString(Sel);
        dest.writeString(Room);
        dest.writeString(OriginalDescription);
        dest.writeStringArray(ConditionCodeGuids);
        dest.writeInt(NoteCount);
        dest.writeInt(ImageCount);
        dest.writeInt(RecordingCount);
        dest.writeDouble(ReportedCost);
    }

    /**
     * Copies each field; strings and the Status constant are shared, while ConditionCodeGuids is
     * cloned so changes to one array's elements don't reach the other.
     */
    public ItemListObj(ItemListObj in)
    {
        this.Id = in.Id;
        this.Status = in.Status;
        this.ItemBarcode = in.ItemBarcode;
        this.BarcodeId = in.BarcodeId;
        this.BoxBarcode = in.BoxBarcode;
        this.BoxBarcodeId = in.BoxBarcodeId;
        this.ContainerName = in.ContainerName;
        this.ContainerId = in.ContainerId;
        this.Description = in.Description;
        this.Age = in.Age;
        this.Quantity = in.Quantity;
        this.Brand = in.Brand;
        this.Model = in.Model;
        this.ModifiedByName = in.ModifiedByName;
        this.HasImages = in.HasImages;
        this.HasRecordings = in.HasRecordings;
        this.HasNotes = in.HasNotes;
        this.Cat = in.Cat;
        this.Sel = in.Sel;
        this.Room = in.Room;
        this.OriginalDescription = in.OriginalDescription;
        // A null source array leaves this copy's array null.
        if (in.ConditionCodeGuids != null)
            this.ConditionCodeGuids = in.ConditionCodeGuids.clone();
        this.NoteCount = in.NoteCount;
        this.ImageCount = in.ImageCount;
        this.RecordingCount = in.RecordingCount;
        this.ReportedCost=in.ReportedCost;
    }

    public ItemListObj(Parcel in)
    {
        readFromParcel(in);
    }

}
