package com.caldanor.contentstrack.util

import java.io.File
import java.io.FileFilter

import timber.log.Timber

class AttachmentFileUtil {
    /**
     * Delete all image attachments in the directory specified if it is a valid directory
     * @param fileUrl the absolute path to the directory in question
     */
    fun deleteImageAttachments(fileUrl: String?) {
        if (!fileUrl.isNullOrBlank()) {
            deleteImageAttachments(File(fileUrl))
        }
    }

    private fun deleteImageAttachments(dir: File) {
        try {
            if (dir.exists() && dir.isDirectory) {
                // listFiles returns null on an I/O error, so the safe call turns that into no
                // work; failed deletes are ignored.
                dir.listFiles(ImageFileFilter)?.forEach { file ->
                    file.delete()
                }
            }
        } catch (e: SecurityException) {
            Timber.d(e)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * Copy all image attachments from source directory to destination directory
     * @param sourceUrl Absolute path to the directory you want to copy from
     * @param destinationUrl Absolute path to the directory you want to copy to
     */
    fun copyImageAttachments(sourceUrl: String?, destinationUrl: String?) {
        if (!sourceUrl.isNullOrBlank() && !destinationUrl.isNullOrBlank()) {
            try {
                val source = File(sourceUrl)
                val destination = File(destinationUrl)
                // Nothing is copied when the source is missing or not a directory; the destination
                // is created only in that case.
                if (source.exists() && source.isDirectory) {
                    if (!destination.exists())
                        destination.mkdirs()

                    // copyTo without overwrite throws when a target file already exists, and the
                    // catch below then stops the remaining copies.
                    source.listFiles(ImageFileFilter)?.forEach { sourceFile ->
                        File(destination, sourceFile.name).let { destTarget ->
                            sourceFile.copyTo(destTarget)
                        }
                    }
                }
            } catch (e: NullPointerException) {
                Timber.d(e)
            } catch (e: SecurityException) {
                Timber.d(e)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }


    /**
     * Delete all audio attachments in the directory specified if it is a valid directory
     * @param fileDir absolute path to the directory in question
     */
    fun deleteAudioAttachments(fileDir: String?) {
        if (!fileDir.isNullOrBlank()) {
            deleteAudioAttachments(File(fileDir))
        }
    }

    private fun deleteAudioAttachments(dir: File) {
        try {
            if (dir.exists() && dir.isDirectory) {
                dir.listFiles(AudioFileFilter)?.forEach { file ->
                    file.delete()
                }

            }
        } catch (e: SecurityException) {
            Timber.d(e)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    private object ImageFileFilter : FileFilter {
        /**
         * Extensions match case-sensitively, so "JPG" or "PNG" files are not treated as images.
         */
        override fun accept(pathName: File?): Boolean {
            if (pathName != null) {
                val ext: String = pathName.extension
                if (ext.matches("^(jpe?g|png)$".toRegex())) {
                    return true
                }
            }

            return false
        }
    }

    private object AudioFileFilter : FileFilter {
        override fun accept(pathName: File?): Boolean {
            if (pathName != null) {
                val ext: String = pathName.extension
                // Only the "mp4" extension counts as audio here.
                if (ext.matches("^(mp4)$".toRegex())) {
                    return true
                }
            }

            return false
        }
    }

    fun copyAllFiles(sourceDir: String?, destinationDir: String?) {
        if (!sourceDir.isNullOrBlank() && !destinationDir.isNullOrBlank()) {
            try {
                copyAllFiles(File(sourceDir), File(destinationDir))
            } catch (e: NullPointerException) {
                Timber.d(e)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    private fun copyAllFiles(source: File, destination: File) {
        try {
            if (source.exists()) {
                if (!destination.exists())
                    destination.mkdirs()
                // copyRecursively defaults to no overwrite, so an existing target file fails the
                // copy and is only logged.
                source.copyRecursively(destination)
            }
        } catch (e: NullPointerException) {
            Timber.d(e)
        } catch (e: SecurityException) {
            Timber.d(e)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    fun deleteAllFiles(directory: String) {
        deleteAllFiles(File(directory))
    }

    private fun deleteAllFiles(folder: File) {
        try {
            // A missing folder is logged and skipped; a partial delete is logged but not retried.
            val deleted = if (folder.exists()) {
                folder.deleteRecursively()
            } else {
                Timber.w("Cannot Delete. Directory ${folder.name} does not exist!")
                return
            }

            if (!deleted) {
                Timber.w("Couldn't completely delete directory ${folder.name}")
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * Moves all files from one directory to another
     *
     * @param fromDir The directory that files are being moved from, as a String
     * @param toDir The directory that files are being moved to, as a String
     */
    fun moveFiles(fromDir: String?, toDir: String?, stripSubFolders: Boolean) {
        if (!fromDir.isNullOrBlank() && !toDir.isNullOrBlank()) {
            val allAttachment = File(fromDir)
            val patientData = File(toDir)
            if (allAttachment.exists()) {
                when (stripSubFolders) {
                    true -> {
                        // A single rename moves the whole tree when possible; if it fails, the
                        // entries are moved one by one.
                        if (!allAttachment.renameTo(patientData)) {
                            moveSubFolders(allAttachment, patientData)
                        }
                    }
                    false -> {
                        moveSubFolders(allAttachment, patientData)
                    }
                }
            }
            // Source delete succeeds only if it is now empty, so leftover files keep the folder.
            if (stripSubFolders) {
                allAttachment.delete()
            }
        }
    }

    /**
     * Moves all files in directory to another, including sub folders.
     * This function will not delete the source directory if provided.
     *
     * @param allAttachment source
     * @param patientData destination
     */
    private fun moveSubFolders(allAttachment: File, patientData: File): Boolean {
        // Returns false if any entry could not be renamed; entries already moved stay moved.
        var results = true
        val fileList = allAttachment.listFiles()

        // An empty or unreadable source leaves the destination uncreated and still reports
        // success.
        if (!fileList.isNullOrEmpty()) {
            patientData.mkdirs()

            fileList.forEach { file ->
                try {
                    // A failed rename is turned into an exception so the catch below records the
                    // failure.
                    if (!file.renameTo(File(patientData, file.name))) {
                        throw Exception("Couldn't move ${file.name} to: ${patientData.absolutePath}")
                    }
                } catch (e: Exception) {
                    results = false
                    Timber.d(e)
                }
            }
        }

        return results

    }


    fun moveFiles(fromDir: String?, toDir: String?) {
        if (!fromDir.isNullOrBlank() && !toDir.isNullOrBlank()) {
            moveFiles(File(fromDir), File(toDir))
        }
    }

    private fun moveFiles(fileToMove: File, destination: File) {
        if (fileToMove.exists()) {
            if (!destination.exists())
                // The destination is made first, so renaming onto it needs the OS to allow
                // replacing an empty directory; otherwise entries are moved one by one.
                destination.mkdirs()

            if (!fileToMove.renameTo(destination)) {
                // The source is deleted only when every entry moved; otherwise it is kept so
                // nothing is lost.
                if (moveSubFolders(fileToMove, destination)) {
                    fileToMove.deleteRecursively()
                } else {
                    Timber.e("Failed to move all files in $fileToMove")
                }
            }
        }
    }

}
