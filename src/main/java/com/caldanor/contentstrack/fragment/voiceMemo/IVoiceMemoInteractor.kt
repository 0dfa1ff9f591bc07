/*
 * Declares what an implementer supplies, a FilePathUtil and an Executor, plus callbacks for
 * reported changes, starting a new recording, a clicked AudioAttachment and clearing the
 * selection.
 */
package com.caldanor.contentstrack.fragment.voiceMemo

import com.caldanor.contentstrack.model.AudioAttachment
import com.caldanor.contentstrack.util.FilePathUtil

import java.util.concurrent.Executor

interface IVoiceMemoInteractor {

    val filePathUtil: FilePathUtil
    fun changesMade()
    val executor: Executor
    fun newVoiceRecording()
    fun audioAttachmentClicked(audioAttachment: AudioAttachment)
    fun clearSelection()
}
