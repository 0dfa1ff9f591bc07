/*
 * Maps pack-back task ids to files and names. Permanent data sits in an app-private directory and
 * zip downloads sit in a temp directory under the cache, each in a subdirectory named by the task
 * id.
 */
package com.caldanor.contentstrack.service.packback

import android.content.Context

import java.io.File

class PackBackFileUtil(context: Context) :
    IPackBackFileUtil {
    private val _packBackDir: File = context.getDir(PACK_BACK_DIR, Context.MODE_PRIVATE)
    private val _packBackZipTempDir: File = File(context.cacheDir, ZIP_TEMP_DIR)

    init {
        _packBackDir.mkdirs()
    }

    override fun getTaskDataFile(packBackTaskId: String): File =
        File(getDirectory(packBackTaskId), packBackTaskId)

    /**
     * Built by string concatenation, so ext must carry its dot: task "7", attachment "a1", ext
     * ".jpg" gives ".../7/a1.jpg".
     */
    override fun getAttachmentFilePath(taskId: String, attachmentId: String, ext: String): String =
        "${getDirectory(taskId).absolutePath}/$attachmentId$ext"

    override fun getTempDirectory(): File = _packBackZipTempDir

    override fun getTempZipPartFile(packBackTaskId: String, part: Int): File =
        File(getTempDirectory(packBackTaskId), "$ZIP_PART_NAME.${getPartExt(part)}")

    override fun getZipPartFile(packBackTaskId: String, part: Int): File =
        File(getDirectory(packBackTaskId), "$ZIP_PART_NAME.${getPartExt(part)}")

    /**
     * Multipart archives always open from "part.zip", while a single archive is named by its task,
     * for example "42.zip".
     */
    override fun getZipName(packBackTaskId: String, multipart: Boolean): String =
        if (multipart) "$ZIP_PART_NAME.zip" else "$packBackTaskId.zip"

    override fun getTempZipFile(packBackTaskId: String, multipart: Boolean): File =
        File(getTempDirectory(packBackTaskId), getZipName(packBackTaskId, multipart))

    override fun getTempDirectory(packBackTaskId: String): File =
        File(_packBackZipTempDir, packBackTaskId)

    override fun getDirectory(packBackTaskId: String): File =
        File(_packBackDir, packBackTaskId)

    override fun deleteDirectory(directory: File) {
        // A directory is removed with its contents and a plain file is just deleted; a missing
        // path changes nothing.
        if(directory.isDirectory) directory.deleteRecursively() else directory.delete()
    }

    /**
     * Part 0 gives "zip", part 3 gives "z03" and part 12 gives "z12", so getZipPartFile("42", 3)
     * resolves to 42/part.z03.
     */
    private fun getPartExt(part: Int): String = if (part == 0) "zip" else "z%02d".format(part)

    companion object {
        private const val ZIP_TEMP_DIR = "zip_temp"
        private const val PACK_BACK_DIR = "pack_back_data"
        private const val ZIP_PART_NAME = "part"
    }
}
