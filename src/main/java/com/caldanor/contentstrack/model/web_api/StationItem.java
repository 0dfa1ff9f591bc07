/*
 * Item record bound by Gson from @Expose fields that carry no @SerializedName, so their JSON keys
 * come from the field names under the Gson naming policy in use. It serves as an IReadonlyItem and
 * can be passed between Android components as a Parcelable. Unlike ItemListObj it stores no
 * has-flags: hasImages, hasNotes and hasRecordings are derived from the three counts. Private
 * fields without a setter, such as jobCode, age and cat, are set in this class only by
 * readFromParcel, otherwise by Gson.
 */
package com.caldanor.contentstrack.model.web_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.caldanor.contentstrack.model.IReadonlyItem;
import com.caldanor.contentstrack.model.ItemStatus;

public class StationItem implements Parcelable, IReadonlyItem
{
    @Expose private float age;

    @Expose private String boxBarcode;

    /**
     * Public, unlike most fields, and with no getter, so callers read and write it directly.
     */
    @Expose public String boxBarcodeId;

    @Expose private String brand;

    @Expose private String cat; // a category

    @Expose private String description;

    @Expose private String id; // for the item

    @Expose private int imageCount;

    @Expose private String itemBarcode;

    @Expose private String jobCode;

    @Expose private String jobId;

    @Expose private String model;

    @Expose private int noteCount;

    @Expose private float quantity;

    @Expose private int recordingCount;

    @Expose private String sel; // a category selector

    @Expose private ItemStatus status;

    @Expose private String containerId;

    /**
     * Public and returned as-is by getConditionCodeGuids, so changing the array through either
     * route changes it for both.
     */
    @Expose public String[] conditionCodeIds;

    public StationItem()
    {
    }

    /**
     * Reads in the order writeToParcel writes, which differs from declaration order; reading out
     * of step shifts every later value.
     */
    private void readFromParcel(Parcel in)
    {
        id = in.readString();

        jobCode = in.readString();

        jobId = in.readString();

        itemBarcode = in.readString();

        boxBarcode = in.readString();

        // Converts the stored ordinal back to a constant, so reordering ItemStatus changes the
        // meaning of parceled values; e.g. ordinal 1 becomes the enum's second constant.
        status = ItemStatus.values()[in.readInt()];

        imageCount = in.readInt();

        recordingCount = in.readInt();

        noteCount = in.readInt();

        description = in.readString();

        age = in.readFloat();

        quantity = in.readFloat();

        brand = in.readString();

        model = in.readString();

        cat = in.readString();

        sel = in.readString();

        containerId = in.readString();

        boxBarcodeId = in.readString();

        // Yields null if writeStringArray was given null, so a missing array stays missing.
        conditionCodeIds = in.createStringArray();
    }

    @Override
    public float getAge()
    {
        return age;
    }

    @Override
    public String getBoxBarcode()
    {
        return boxBarcode;
    }

    @Override
    public String getBrand()
    {
        return brand;
    }

    @Override
    public String getCategory()
    {
        return cat;
    }

    @Override
    public String[] getConditionCodeGuids()
    {
        return conditionCodeIds;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    public String getId()
    {
        return id;
    }

    public int getImageCount()
    {
        return imageCount;
    }

    @Override
    public String getItemBarcode()
    {
        return itemBarcode;
    }

    public String getJobCode()
    {
        return jobCode;
    }

    public String getJobId()
    {
        return jobId;
    }

    @Override
    public String getModel()
    {
        return model;
    }

    public int getNoteCount()
    {
        return noteCount;
    }

    @Override
    public float getQuantity()
    {
        return quantity;
    }

    public int getRecordingCount()
    {
        return recordingCount;
    }

    @Override
    public String getSelector()
    {
        return sel;
    }

    @Override
    public ItemStatus getStatus()
    {
        return status;
    }

    /**
     * True only for a positive count: e.g. imageCount 3 gives true, while 0 or a negative count
     * gives false.
     */
    @Override
    public boolean hasImages()
    {
        return 0 < imageCount;
    }

    /**
     * Same rule on noteCount; setNoteCount(0) turns the flag off.
     */
    @Override
    public boolean hasNotes()
    {
        return 0 < noteCount;
    }

    /**
     * Same rule on recordingCount.
     */
    @Override
    public boolean hasRecordings()
    {
        return 0 < recordingCount;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setImageCount(int imageCount)
    {
        this.imageCount = imageCount;
    }

    public void setItemBarcode(String itemBarcode)
    {
        this.itemBarcode = itemBarcode;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public void setNoteCount(int noteCount)
    {
        this.noteCount = noteCount;
    }

    public void setQuantity(float quantity)
    {
        this.quantity = quantity;
    }

    public void setRecordingCount(int recordingCount)
    {
        this.recordingCount = recordingCount;
    }

    public void setStatus(ItemStatus status)
    {
        this.status = status;
    }

    public static final Parcelable.Creator<StationItem> CREATOR =
            new Parcelable.Creator<StationItem>()
            {
                public StationItem createFromParcel(Parcel in)
                {
                    return new StationItem(in);
                }

                public StationItem[] newArray(int size)
                {
                    return new StationItem[size];
                }
            };

    public int describeContents()
    {
        return 0;
    }

    /**
     * Mirror of readFromParcel; a new field needs a write here and a read there at the same
     * position.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);

        dest.writeString(jobCode);

        dest.writeString(jobId);

        dest.writeString(itemBarcode);

        dest.writeString(boxBarcode);

        // Status must be non-null by now; a default-constructed instance has a null status until
        // Gson or setStatus fills it.
        dest.writeInt(status.ordinal());

        dest.writeInt(imageCount);

        dest.writeInt(recordingCount);

        dest.writeInt(noteCount);

        dest.writeString(description);

        dest.writeFloat(age);

        dest.writeFloat(quantity);

        dest.writeString(brand);

        dest.writeString(model);

        dest.writeString(cat);

        dest.writeString(sel);

        dest.writeString(containerId);

        dest.writeString(boxBarcodeId);

        dest.writeStringArray(conditionCodeIds);
    }

    public StationItem(Parcel in)
    {
        readFromParcel(in);
    }
}
