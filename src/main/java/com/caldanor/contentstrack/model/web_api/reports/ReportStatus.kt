/*
 * Lists the report processing states with their numeric codes. The JSON adapter and statusByValue
 * map incoming codes back to these constants. Each constant also carries optional download, image
 * and invalid-image details.
 */
package com.caldanor.contentstrack.model.web_api.reports

import androidx.core.os.LocaleListCompat

import com.google.gson.annotations.JsonAdapter
import com.caldanor.contentstrack.networking.json.deserializers.ReportStatusDeserializer

@JsonAdapter(ReportStatusDeserializer::class)
enum class ReportStatus(
    val value: Int
) {
    STATUS_NA(-1),
    STATUS_UNKNOWN(0),
    STATUS_ERROR(1),
    STATUS_QUEUED(2),
    STATUS_PROCESSING(3),
    STATUS_GENERATING(4),
    STATUS_FINALIZING(5),
    STATUS_COMPLETED(6),
    STATUS_DOWNLOADING(11);

    companion object {
        @JvmStatic
        fun statusByValue(value: Int): ReportStatus {
            return when (value) {
                STATUS_NA.value -> STATUS_NA
                STATUS_UNKNOWN.value -> STATUS_UNKNOWN
                STATUS_ERROR.value -> STATUS_ERROR
                STATUS_QUEUED.value -> STATUS_QUEUED
                STATUS_PROCESSING.value -> STATUS_PROCESSING
                STATUS_GENERATING.value -> STATUS_GENERATING
                STATUS_FINALIZING.value -> STATUS_FINALIZING
                STATUS_COMPLETED.value -> STATUS_COMPLETED
                STATUS_DOWNLOADING.value -> STATUS_DOWNLOADING
                else -> STATUS_UNKNOWN
            }
        }
    }

    override fun toString(): String {
        // Formats only the code, using the first default locale, so STATUS_QUEUED prints as =2.
        return String.format(LocaleListCompat.getDefault().get(0), "=%d", value)
    }

    /**
     * These fields live on the enum constant itself, which is a single shared instance. A value
     * set through one reference to a status is therefore seen everywhere that constant is used.
     */
    var downloadProgress: DownloadProgress? = null
    var imageProgress: ImageProgress? = null
    var invalidImages: Array<InvalidImage>? = null
}
