/*
 * Loads the voice-memo audio attachments for the item id supplied by the path helper and fills in
 * each one's duration text before returning them as an array. buildResultOrException walks the
 * cursor, and fillDuration reads the duration from the file's metadata. When the file is missing,
 * unreadable or empty, fillDuration uses a string resource instead. Any throwable raised while
 * reading is returned as a wrapped failure instead of propagating.
 */
package com.caldanor.contentstrack.loader

import android.content.Context
import android.media.MediaMetadataRetriever

import androidx.core.net.toUri

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.util.ItemAttachmentCursorHelper
import com.caldanor.contentstrack.fragment.voiceMemo.VoiceMemoTimeHelper
import com.caldanor.contentstrack.model.AudioAttachment
import com.caldanor.contentstrack.model.ResultOrException
import com.caldanor.contentstrack.repo.packout.IItemAttachmentLocalSource
import com.caldanor.contentstrack.util.FilePathUtil

import timber.log.Timber

import java.io.File
import java.util.ArrayList

class VoiceMemoListLoader(context: Context, private val itemAttachmentRepository: IItemAttachmentLocalSource, private val _pathUtil: FilePathUtil) : AbstractObjectOrExceptionLoader<Array<AudioAttachment>>(context) {

    override fun beforeResultCleared(_lastResult: ResultOrException<Array<AudioAttachment>>?) {

    }

    override fun doAfterResultsBuilt(result: ResultOrException<Array<AudioAttachment>>) {

    }

    private fun fillDuration(attachment: AudioAttachment) {

        val durationText: String

        try {

            val file = File(_pathUtil.getItemAttachmentFilePath(attachment.fileName))

            // Only a file that exists, is readable and holds at least one byte goes to the
            // metadata retriever; any other file gets the unknown-duration text.
            if (!file.exists() || !file.canRead() || file.length() <= 0) {
                durationText = context.getString(R.string.unknown_voice_clip_duration)
            } else {
                durationText = MediaMetadataRetriever().use { player ->
                    player.setDataSource(context, file.toUri())
                    val durationMS = player.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    val helper = VoiceMemoTimeHelper()
                    helper.millisecondsToTime(durationMS)
                }
            }
        } catch (ex: Exception) {
            // If this fails, the attachment's duration is left as it was, and the caller still
            // adds the record to the list.
            Timber.d(ex)
            return
        }

        try {
            attachment.duration = durationText
        } catch (e: Exception) {
            Timber.d(e)
        }

    }

    override fun buildResultOrException(): ResultOrException<Array<AudioAttachment>>? {

        try {
            val cursor = itemAttachmentRepository.getVoiceMemos(_pathUtil.getItemID()) ?: return null

            cursor.use {
                val attachmentList = ArrayList<AudioAttachment>()

                // Calling moveToFirst before the do-while means an empty cursor produces an empty
                // array without reading any row.
                if (cursor.moveToFirst()) {
                    do {
                        val record = ItemAttachmentCursorHelper.getItemAudioAttachment(cursor)
                        fillDuration(record)
                        attachmentList.add(record)
                    } while (cursor.moveToNext())
                }

                val arr = attachmentList.toTypedArray()
                return ResultOrException(arr)
            }
        } catch (ex: Throwable) {
            Timber.d(ex)
            // Catching Throwable also covers errors, which are wrapped in an Exception and
            // returned as the failed result.
            return ResultOrException(Exception(ex))
        }
    }
}
