/*
 * Declares where pack-back data lives on disk: per-task data and attachment paths, a temporary
 * area for zip downloads, names for zip parts, and a way to delete a directory or file.
 */
package com.caldanor.contentstrack.service.packback

import java.io.File

interface IPackBackFileUtil {
    fun getTaskDataFile(packBackTaskId: String): File
    fun getAttachmentFilePath(taskId: String, attachmentId: String, ext: String): String
    fun getTempDirectory(): File
    fun getTempZipPartFile(packBackTaskId: String, part: Int): File
    fun getZipPartFile(packBackTaskId: String, part: Int): File
    fun getZipName(packBackTaskId: String, multipart: Boolean): String
    fun getTempZipFile(packBackTaskId: String, multipart: Boolean): File
    fun getTempDirectory(packBackTaskId: String): File
    fun getDirectory(packBackTaskId: String): File
    fun deleteDirectory(directory: File)
}
