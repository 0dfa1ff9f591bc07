/*
 * Note record for one item, bound by Gson through @Expose fields under the keys Id, ItemId, Text,
 * Internal and DateAdded, and passed between Android components as a Parcelable. As an IItemNote
 * it can be built from any other IItemNote, and callers read and write it through that interface's
 * accessors.
 */
package com.caldanor.contentstrack.model.web_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Web API for note information. Uses GSON data binding annotation.
 */
public class ItemNoteRecord implements Parcelable,IItemNote
{
    /**
     * Holds the JSON Id; a null or empty value marks the note as new in isNewNote.
     */
    @SerializedName("Id")
    @Expose
    private String _guid;

    @SerializedName("ItemId")
    @Expose
    private String _itemId;

    @SerializedName("Text")
    @Expose
    private String _text;

    @SerializedName("Internal")
    @Expose
    private boolean _internal;

    @SerializedName("DateAdded")
    @Expose
    private String _dateAdded;

    public ItemNoteRecord()
    {
    }

    /**
     * Copies the five values from another IItemNote through its getters; src must not be null.
     */
    public ItemNoteRecord(IItemNote src)
    {
        _guid = src.getGuid();

        _itemId = src.getItemGuid();

        _text = src.getText();

        _internal = src.isInternal();

        _dateAdded = src.getDateAdded();
    }

    /**
     * Reads in the order writeToParcel writes, with Internal stored as a byte where only 1 means
     * true.
     */
    private void readFromParcel(Parcel in)
    {
        _guid = in.readString();

        _itemId = in.readString();

        _text = in.readString();

        _internal = (1 == in.readByte());

        _dateAdded = in.readString();
    }

    public static final Parcelable.Creator<ItemNoteRecord> CREATOR =
            new Parcelable.Creator<ItemNoteRecord>()
            {
                public ItemNoteRecord createFromParcel(Parcel in)
                {
                    return new ItemNoteRecord(in);
                }

                public ItemNoteRecord[] newArray(int size)
                {
                    return new ItemNoteRecord[size];
                }
            };

    public int describeContents()
    {
        return 0;
    }

    /**
     * Keep in step with readFromParcel; both hold guid, item id, text, internal flag and date in
     * that order.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(_guid);

        dest.writeString(_itemId);

        dest.writeString(_text);

        dest.writeByte((byte) (_internal ? 1 : 0));

        dest.writeString(_dateAdded);
    }

    public ItemNoteRecord(Parcel in)
    {
        readFromParcel(in);
    }

    @Override
    public String getDateAdded()
    {
        return _dateAdded;
    }

    @Override
    public String getGuid()
    {
        return _guid;
    }

    @Override
    public String getItemGuid()
    {
        return _itemId;
    }

    @Override
    public String getText()
    {
        return _text;
    }

    @Override
    public boolean isInternal()
    {
        return _internal;
    }

    /**
     * True while the guid is null or empty, so a note from the no-argument constructor counts as
     * new until setGuid assigns one.
     */
    @Override
    public boolean isNewNote()
    {
        return null == _guid || _guid.isEmpty();
    }

    @Override
    public void setDateAdded(String dateAdded)
    {
        _dateAdded = dateAdded;
    }

    @Override
    public void setGuid(String guid)
    {
        _guid = guid;
    }


    @Override
    public void setInternal(boolean internal)
    {
        _internal = internal;
    }

    @Override
    public void setItemGuid(String itemGuid)
    {
        _itemId = itemGuid;
    }


    @Override
    public void setText(String text)
    {
        _text = text;
    }
}
