/*
 * Builds one Gson with custom adapters for Uri, Date, task and item status, room type and room
 * level. It hands that instance out either as is or rebuilt to skip fields without the Expose
 * annotation.
 */
package com.caldanor.contentstrack.util

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.caldanor.contentstrack.model.ItemStatus
import com.caldanor.contentstrack.model.RoomLevel
import com.caldanor.contentstrack.model.RoomType
import com.caldanor.contentstrack.model.TaskStatus
import com.caldanor.contentstrack.networking.json.adapters.DateJsonInOut
import com.caldanor.contentstrack.networking.json.adapters.RoomLevelJsonInOut
import com.caldanor.contentstrack.networking.json.adapters.RoomTypeJsonInOut
import com.caldanor.contentstrack.networking.json.adapters.TaskStatusJsonInOut
import com.caldanor.contentstrack.networking.json.adapters.UriJsonInOut
import com.caldanor.contentstrack.networking.json.serializers.ItemStatusSerializer
import java.util.Date

object GsonFactory {
    /**
     * Hierarchy adapters also cover subclasses of the registered type, while the Uri and Date
     * adapters match those exact classes only.
     */
    private var gson = GsonBuilder()
        .registerTypeAdapter(Uri::class.java, UriJsonInOut)
        .registerTypeAdapter(Date::class.java, DateJsonInOut)
        .registerTypeHierarchyAdapter(TaskStatus::class.java, TaskStatusJsonInOut)
        .registerTypeHierarchyAdapter(ItemStatus::class.java, ItemStatusSerializer)
        .registerTypeHierarchyAdapter(RoomType::class.java, RoomTypeJsonInOut)
        .registerTypeHierarchyAdapter(RoomLevel::class.java, RoomLevelJsonInOut)
        .create()

    private var onlyExposed = false

    @JvmStatic
    fun getGson(onlyExposedFields: Boolean): Gson {
        // onlyExposed is never changed here, so asking for exposed-only fields builds a new
        // instance from the shared base on every call. Asking for all fields returns the shared
        // instance.
        return if (onlyExposed != onlyExposedFields) {
            val builder = gson.newBuilder()
            if (onlyExposedFields) {
                builder.excludeFieldsWithoutExposeAnnotation()
            }
            builder.create()
        }
        else {
            gson
        }
    }
}
