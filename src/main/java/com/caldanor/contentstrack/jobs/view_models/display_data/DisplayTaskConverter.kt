/*
 * Turns pack-out tasks, pack-back tasks and database cursor rows into the display objects the job
 * list binds. Every nullable text field becomes an empty string, so the display data never holds
 * null strings, and each result gets a fixed JobType and JobViewHolderType pair matching its
 * class. A missing status falls back to TaskStatus.Normal for pack-out and
 * PackBackStatusEnum.Imported for pack-back. Every path parses dateCreated with
 * DateUtil.getDateFromString.
 */
package com.caldanor.contentstrack.jobs.view_models.display_data

import android.database.Cursor
import com.caldanor.contentstrack.jobs.view_holders.JobViewHolderType
import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.model.TaskStatus
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask
import com.caldanor.contentstrack.util.DateUtil

/**
 * Holds no state, and Kotlin picks the overload from the argument type. The cursor overload needs
 * the job type passed in because a row does not say which kind it is.
 */
object DisplayTaskConverter {
    /**
     * Arguments are positional, so their order must match the PackOutJobDisplayData constructor;
     * the counts and openCount are passed through with no defaults.
     */
    fun convertToDisplayObject(packOutTask: Task): IJobDisplayData = PackOutJobDisplayData(
        packOutTask._id,
        packOutTask.jobCode ?: "",
        packOutTask.name ?: "",
        packOutTask.street1 ?: "",
        packOutTask.street2 ?: "",
        packOutTask.street3 ?: "",
        packOutTask.city ?: "",
        packOutTask.state ?: "",
        packOutTask.country ?: "",
        packOutTask.zip ?: "",
        packOutTask.phone ?: "",
        packOutTask.email ?: "",
        packOutTask.roomCount,
        packOutTask.boxCount,
        packOutTask.itemCount,
        DateUtil.getDateFromString(packOutTask.dateCreated),
        packOutTask.openCount,
        JobType.PACK_OUT,
        JobViewHolderType.PackOut,
        packOutTask.status ?: TaskStatus.Normal
    )

    /**
     * Mirrors the pack-out mapping, except that the item count comes from numItems and the status
     * default is Imported.
     */
    fun convertToDisplayObject(packBackTask: PackBackTask): IJobDisplayData = PackBackJobDisplayData(
        packBackTask._id,
        packBackTask.jobCode ?: "",
        packBackTask.name ?: "",
        packBackTask.street1 ?: "",
        packBackTask.street2 ?: "",
        packBackTask.street3 ?: "",
        packBackTask.city ?: "",
        packBackTask.state ?: "",
        packBackTask.country ?: "",
        packBackTask.zip ?: "",
        packBackTask.phone ?: "",
        packBackTask.email ?: "",
        packBackTask.roomCount,
        packBackTask.boxCount,
        packBackTask.numItems,
        DateUtil.getDateFromString(packBackTask.dateCreated),
        packBackTask.openCount,
        JobType.PACK_BACK,
        JobViewHolderType.PackBack,
        packBackTask.status ?: PackBackStatusEnum.Imported
    )

    /**
     * Columns are looked up by name on the cursor's current row, so the caller must position the
     * cursor and the query must select every column read here; getColumnIndex gives -1 for a
     * column it lacks. Each text column is read twice, once for the null test and once for the
     * value.
     */
    fun convertToDisplayObject(cursor: Cursor, jobType: JobType): IJobDisplayData =
        when (jobType) {
            // Pack-out rows read the customer from name and items from item_count, and jobType is
            // passed through, which on this branch is always PACK_OUT. Status is stored as an enum
            // ordinal with -1 meaning none: a stored 0 yields the first declared TaskStatus and -1
            // yields Normal. Reordering TaskStatus constants therefore changes what saved rows
            // mean, and a number past the last constant throws from the array index.
            JobType.PACK_OUT -> PackOutJobDisplayData(
                cursor.getInt(cursor.getColumnIndex("_id")).toLong(),
                if (cursor.getString(cursor.getColumnIndex("job_code")) != null) cursor.getString(
                    cursor.getColumnIndex("job_code")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("name")) != null) cursor.getString(
                    cursor.getColumnIndex("name")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("street")) != null) cursor.getString(
                    cursor.getColumnIndex("street")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("street_2")) != null) cursor.getString(
                    cursor.getColumnIndex("street_2")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("street_3")) != null) cursor.getString(
                    cursor.getColumnIndex("street_3")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("city")) != null) cursor.getString(
                    cursor.getColumnIndex("city")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("state")) != null) cursor.getString(
                    cursor.getColumnIndex("state")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("country")) != null) cursor.getString(
                    cursor.getColumnIndex("country")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("zip")) != null) cursor.getString(
                    cursor.getColumnIndex("zip")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("phone")) != null) cursor.getString(
                    cursor.getColumnIndex("phone")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("email")) != null) cursor.getString(
                    cursor.getColumnIndex("email")
                ) else "",
                cursor.getInt(cursor.getColumnIndex("room_count")),
                cursor.getInt(cursor.getColumnIndex("box_count")),
                cursor.getInt(cursor.getColumnIndex("item_count")),
                DateUtil.getDateFromString(cursor.getString(cursor.getColumnIndex("date_created"))),
                cursor.getInt(cursor.getColumnIndex("open_count")),
                jobType,
                JobViewHolderType.PackOut,
                if (cursor.getInt(cursor.getColumnIndex("status")) != -1) TaskStatus.values()[cursor.getInt(
                    cursor.getColumnIndex("status")
                )] else TaskStatus.Normal
            )
            // Pack-back rows read the customer from customer_name and items from num_items, and
            // decode status against PackBackStatusEnum the same way, with -1 giving Imported.
            JobType.PACK_BACK -> PackBackJobDisplayData(
                cursor.getInt(cursor.getColumnIndex("_id")).toLong(),
                if (cursor.getString(cursor.getColumnIndex("job_code")) != null) cursor.getString(
                    cursor.getColumnIndex("job_code")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("customer_name")) != null) cursor.getString(
                    cursor.getColumnIndex("customer_name")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("street")) != null) cursor.getString(
                    cursor.getColumnIndex("street")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("street_2")) != null) cursor.getString(
                    cursor.getColumnIndex("street_2")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("street_3")) != null) cursor.getString(
                    cursor.getColumnIndex("street_3")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("city")) != null) cursor.getString(
                    cursor.getColumnIndex("city")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("state")) != null) cursor.getString(
                    cursor.getColumnIndex("state")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("country")) != null) cursor.getString(
                    cursor.getColumnIndex("country")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("zip")) != null) cursor.getString(
                    cursor.getColumnIndex("zip")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("phone")) != null) cursor.getString(
                    cursor.getColumnIndex("phone")
                ) else "",
                if (cursor.getString(cursor.getColumnIndex("email")) != null) cursor.getString(
                    cursor.getColumnIndex("email")
                ) else "",
                cursor.getInt(cursor.getColumnIndex("room_count")),
                cursor.getInt(cursor.getColumnIndex("box_count")),
                cursor.getInt(cursor.getColumnIndex("num_items")),
                DateUtil.getDateFromString(cursor.getString(cursor.getColumnIndex("date_created"))),
                cursor.getInt(cursor.getColumnIndex("open_count")),
                jobType,
                JobViewHolderType.PackBack,
                if (cursor.getInt(cursor.getColumnIndex("status")) != -1) PackBackStatusEnum.values()[cursor.getInt(
                    cursor.getColumnIndex("status")
                )] else PackBackStatusEnum.Imported
            )
        }
}
