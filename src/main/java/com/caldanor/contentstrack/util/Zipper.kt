package com.caldanor.contentstrack.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters

import timber.log.Timber

object Zipper {
    @Throws(ZipException::class)
    fun compress(
        filesToZip: Array<String>,
        zipFile: String
    ) {
        // Entries are added to the zip at this path; if the file already exists, the new entries
        // go into that archive.
        val zip = ZipFile(zipFile)

        filesToZip.forEach { filepath: String ->
            val file = File(filepath)

            // Paths that do not exist are skipped without any error.
            if (file.exists()) {
                if (file.isDirectory) {
                    zip.addFolder(file)
                } else {
                    // Single files are stored under their parent folder's name inside the zip
                    val params = ZipParameters()
                    // A file with no parent gets a null root folder and sits at the top of the
                    // zip.
                    params.rootFolderNameInZip = file.parentFile?.name

                    zip.addFile(file, params)
                }
            }
        }
    }

    /**
     * Compresses a single file.
     *
     * If no output file is passed, the compressed file will be saved next to the original file with
     * ".gz" appended to the file name.
     *
     * @param sourceFile File to compress. If the file does not exist or is a directory, nothing is
     * compressed and false is returned.
     * @param outputFile Optional output path for the compressed file. If not provided, the compressed
     * file is saved in the same directory as the source file.
     *
     * @return
     * Boolean indicating if the compression was successful.
     */
    fun compress(
        sourceFile: File,
        outputFile: File? = null
    ): Boolean {
        return try {
            if (!sourceFile.exists() || sourceFile.isDirectory) {
                return false
            }

            // Without an output file, "a/report.txt" is written as "a/report.txt.gz", overwriting
            // any file already there.
            val compressedFile =
                outputFile ?: File(
                    sourceFile.parentFile?.absolutePath,
                    "${sourceFile.name}.gz"
                )
            FileOutputStream(compressedFile).use { fileOutputStream ->
                GZIPOutputStream(fileOutputStream).use { gzipOutputStream ->
                    gzipOutputStream.write(sourceFile.readBytes())
                    // finish writes the gzip trailer before the streams close.
                    gzipOutputStream.finish()
                }
            }

            true
        } catch (ioExcept: IOException) {
            Timber.d(ioExcept)
            false
        }
    }
}
