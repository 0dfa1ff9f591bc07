/*
 * Declares Retrofit POST calls that upload a task without attachments, ask for a task's attachment
 * path, report a finished attachment upload and report a finished backup.
 */
package com.caldanor.contentstrack.networking.interfaces

import com.google.gson.JsonObject
import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.model.web_api.AttachmentUploadComplete
import com.caldanor.contentstrack.model.web_api.BackupLocation
import com.caldanor.contentstrack.model.web_api.XssAttachmentData
import com.caldanor.contentstrack.model.web_api.XssAttachmentInfo

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Interface for the Upload API.
 */
interface IUploadApi {

    /**
     * Call<Void> carries no response body, so only the HTTP status reaches the caller.
     */
    @POST("Upload/BackupFinished")
    fun backupUploadFinished(@Body body: BackupLocation): Call<Void>

    @POST("Upload/GetAttachmentPathForTask")
    fun getAttachmentPathForTask(@Body body: Task): Call<XssAttachmentInfo>

    @POST("Upload/AttachmentUploadComplete")
    fun attachmentUploadComplete(@Body body: AttachmentUploadComplete): Call<Void>

    /**
     * Takes a raw Gson JsonObject rather than a Task, so the caller builds the fields itself.
     */
    @POST("Upload/TaskWithoutAttachments")
    fun uploadTaskWithoutAttachments(@Body body: JsonObject?): Call<XssAttachmentData>

}
