/*
 * Adds a task id to the base authorization and carries it through a Parcel after the base fields.
 */
package com.caldanor.contentstrack.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Authorization extends AuthorizationBase
{
   private long _taskId;

   public long getTaskId()
   {
      return _taskId;
   }

   @Override
   protected void readFromParcel(Parcel source)
   {
      // Base fields come first, so this read order matches writeToParcel. The base constructor
      // calls this override, so the task id is filled in during super(parcel).
      super.readFromParcel(source);

      _taskId = source.readLong();
   }

   public void setTaskId(long taskId)
   {
      _taskId = taskId;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags)
   {
      super.writeToParcel(dest, flags);

      dest.writeLong(_taskId);
   }

   public Authorization()
   {
   }

   public Authorization(Parcel parcel)
   {
      super(parcel);
   }

   /**
    * Builds Authorization rather than the base type when unparcelling.
    */
   public static final Parcelable.Creator<Authorization> CREATOR =
         new Parcelable.Creator<Authorization>()
         {
            @Override
            public Authorization createFromParcel(Parcel source)
            {
               return new Authorization(source);
            }

            @Override
            public Authorization[] newArray(int size)
            {
               return new Authorization[size];
            }
         };

   @Override
   public int describeContents()
   {
      return 0;
   }
}
