/*
 * Carries what an attachment import needs: model type, parent id, an optional FilePathUtil and a
 * deleteAfterImport flag.
 */
package com.caldanor.contentstrack.jobs.pack_out.images

import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.util.FilePathUtil

data class AttachmentImportParams(
    val modelType: ModelType,
    val parentId: Long,
    val fpu: FilePathUtil?,
    val deleteAfterImport: Boolean
)
