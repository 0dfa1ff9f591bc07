/*
 * Extracts zip archives with zip4j behind IUnZipper. unzipAll validates the archive and then
 * extracts it entry by entry, while the path-based unzipFile pulls out a single named entry.
 */
package com.caldanor.contentstrack.util

import java.io.InputStream

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.FileHeader

import timber.log.Timber

object UnZipper4j : IUnZipper {
    /**
     * An invalid archive is skipped with no error. For a valid one, each entry is extracted
     * separately, so a ZipException on one entry is logged and the remaining entries still
     * extract.
     */
    @Throws(ZipException::class)
    override fun unzipAll(
        zipPath: String,
        outputDirectory: String
    ) {
        val zipFile = ZipFile(zipPath)

        if (zipFile.isValidZipFile) {
            Timber.i("Zip $zipPath is valid. Is Split Archive: ${zipFile.isSplitArchive}")
            for (fileHeader: FileHeader in zipFile.fileHeaders) {
                try {
                    zipFile.extractFile(fileHeader, outputDirectory)
                } catch (e: ZipException) {
                    Timber.e(e, "Error unzipping $fileHeader")
                }
            }
        }
    }

    override fun unzipFile(
        filename: String,
        zipFileInputStream: InputStream,
        outputFilepath: String
    ) {
        throw NotImplementedError("Not Implemented")
    }

    /**
     * Unlike unzipAll, this runs no validity check and lets a ZipException propagate to the
     * caller.
     */
    @Throws(ZipException::class)
    override fun unzipFile(
        zipPath: String,
        filename: String,
        outputFilepath: String
    ) {
        val zipFile = ZipFile(zipPath)

        zipFile.extractFile(filename, outputFilepath)
    }
}
