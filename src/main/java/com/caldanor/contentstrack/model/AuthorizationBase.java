/*
 * Authorization record with an id, date, name and server id that can be passed between Android
 * components as a Parcel. The base CREATOR and constructor read the fields through readFromParcel,
 * which subclasses override to append their own fields after these four.
 */
package com.caldanor.contentstrack.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizationBase
      implements IModel, Parcelable
{
   private long   _id;
   private String _date;
   private String _name;
   private String _serverId;

   public String getDate()
   {
      return _date;
   }

   @Override
   public long get_id()
   {
      return _id;
   }

   public String getName()
   {
      return _name;
   }

   public String getServerId()
   {
      return _serverId;
   }

   protected void readFromParcel(Parcel source)
   {
      // The read order must match the write order in writeToParcel exactly: id, date, name, server
      // id. A change to one side shifts every later field.
      _id = source.readLong();
      _date = source.readString();
      _name = source.readString();
      _serverId = source.readString();
   }

   public void setDate(String date)
   {
      _date = date;
   }

   @Override
   public void set_id(long id)
   {
      _id = id;
   }

   public void setName(String name)
   {
      _name = name;
   }

   public void setServerId(String serverId)
   {
      _serverId = serverId;
   }

   @Override
   public String toString()
   {
      // Shows the name, which is null until setName is called.
      return getName();
   }

   @Override
   public void writeToParcel(Parcel dest, int flags)
   {
      dest.writeLong(_id);
      dest.writeString(_date);
      dest.writeString(_name);
      dest.writeString(_serverId);
   }

   public AuthorizationBase()
   {
   }

   public AuthorizationBase(Parcel parcel)
   {
      // Virtual dispatch means a subclass's readFromParcel runs here.
      readFromParcel(parcel);
   }

   public static final Parcelable.Creator<AuthorizationBase> CREATOR =
         new Parcelable.Creator<AuthorizationBase>()
         {
            @Override
            public AuthorizationBase createFromParcel(Parcel source)
            {
               return new AuthorizationBase(source);
            }

            @Override
            public AuthorizationBase[] newArray(int size)
            {
               return new AuthorizationBase[size];
            }
         };

   @Override
   public int describeContents()
   {
      return 0;
   }
}
