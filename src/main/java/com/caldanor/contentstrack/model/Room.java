/*
 * Room record carrying a name, level, type, item and box counts, task id and a display image, with
 * name, level and type mapped to JSON by Gson. It is written to a Parcel by writeToParcel and
 * rebuilt by the private Parcel constructor through CREATOR, and both sides must keep the same
 * field order.
 */
package com.caldanor.contentstrack.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Room
      implements IModel, Parcelable
{
   /**
    * -1 when no display image is set; the no-argument constructor likewise starts the id at -1.
    */
   private long    _displayImageID = -1;
   @Expose
   @SerializedName("name") private String _name;
   private String  _displayAttachmentPath;
   @Expose
   @SerializedName("level") private RoomLevel _level;
   private int     _numberOfBoxes;
   private long    _numberOfItems;
   @Expose
   @SerializedName("type") private RoomType _type;
   private long    _id;
   private long    _taskId;


   public String getDisplayAttachmentPath()
   {
      return _displayAttachmentPath;
   }

   public long getDisplayImageID()
   {
      return _displayImageID;
   }

   public RoomLevel getLevel()
   {
      return _level;
   }

   public String getName()
   {
      return _name;
   }

   public int getNumberOfBoxes()
   {
      return _numberOfBoxes;
   }

   public long getNumberOfItems()
   {
      return _numberOfItems;
   }

   public long getTaskId()
   {
      return _taskId;
   }

   public RoomType getType()
   {
      return _type;
   }

   @Override
   public long get_id()
   {
      return _id;
   }

   public void setDisplayAttachmentPath(String displayAttachmentPath)
   {
      _displayAttachmentPath = displayAttachmentPath;
   }

   public void setDisplayImageID(long displayImageID)
   {
      _displayImageID = displayImageID;
   }

   public void setLevel(RoomLevel level)
   {
      _level = level;
   }

   public void setName(String name)
   {
      _name = name;
   }

   public void setNumberOfBoxes(int numberOfBoxes)
   {
      _numberOfBoxes = numberOfBoxes;
   }

   public void setNumberOfItems(long numberOfItems)
   {
      _numberOfItems = numberOfItems;
   }

   public void setTaskId(long taskId)
   {
      _taskId = taskId;
   }

   public void setType(RoomType type)
   {
      _type = type;
   }

   @Override
   public void set_id(long _id)
   {
      this._id = _id;
   }

   @Override
   public String toString() {
      // Shows the name, which is null until it is set.
      return _name;
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags)
   {
      // Fields are written in this order: id, task id, name, level, type, item count, image id,
      // attachment path. The Parcel constructor reads them back in the same order.
      dest.writeLong(_id);
      dest.writeLong(_taskId);
      dest.writeString(_name);
      // Enums are sent as ordinals, with -1 for null, so reordering the RoomLevel or RoomType
      // constants changes what a parcel decodes to.
      dest.writeInt(_level == null ? -1 : _level.ordinal());
      dest.writeInt(_type == null ? -1 : _type.ordinal());
      dest.writeLong(_numberOfItems);
      dest.writeLong(_displayImageID);
      dest.writeString(_displayAttachmentPath);
   }

   public Room()
   {
      _id = -1;
   }

   /**
    * Reachable only through CREATOR, so a Parcel is the only source for this construction path.
    */
   private Room(Parcel in)
   {
      _id = in.readLong();
      _taskId = in.readLong();
      _name = in.readString();

      int level = in.readInt();
      // -1 restores null, and an ordinal outside RoomLevel's range throws
      // ArrayIndexOutOfBoundsException.
      _level = (level == -1 ? null : RoomLevel.values()[level]);

      int type = in.readInt();
      _type = (type == -1 ? null : RoomType.values()[type]);

      _numberOfItems = in.readLong();
      _displayImageID = in.readLong();
      _displayAttachmentPath = in.readString();
   }

   public static final Parcelable.Creator<Room> CREATOR = new Parcelable.Creator<Room>()
   {
      @Override
      public Room createFromParcel(Parcel source)
      {
         return new Room(source);
      }

      @Override
      public Room[] newArray(int size)
      {
         return new Room[size];
      }
   };
}
