/*
 * Builds OkHttp multipart pieces for an attachment upload: one binary file part and a map of text
 * fields describing it. Each text field is a plain string body tagged as multipart/form-data, and
 * the file part carries the caller's content type.
 */
package com.caldanor.contentstrack.stations.item.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.HashMap

object AttachmentMultipartBuilder{

    private fun createFormDataPart(value: String): RequestBody {
        return value.toRequestBody("multipart/form-data".toMediaTypeOrNull())
    }

    fun createFilePart(file: File, fileContentType: String): MultipartBody.Part{

        val requestFile = file.asRequestBody(fileContentType.toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("file", file.name, requestFile)
    }


    /**
     * Holds seven distinct keys. name and ext split the file name at its last dot, so photo.jpg
     * gives photo and jpg, and a name with no dot gives an empty ext.
     */
    fun createMultipartMap(itemId: String, jobId: String, file: File, createdBy: String, dateCreated: String): HashMap<String, okhttp3.RequestBody> {
        val map = HashMap<String, okhttp3.RequestBody>()

        map["itemId"] = createFormDataPart(itemId)
        map["jobId"] = createFormDataPart(jobId)
        map["name"] = createFormDataPart(file.nameWithoutExtension)
        map["createdBy"] = createFormDataPart(createdBy)
        map["dateCreated"] = createFormDataPart(dateCreated)
        map["comments"] = createFormDataPart("")
        map["ext"] = createFormDataPart(file.extension)

        return map
    }
}
