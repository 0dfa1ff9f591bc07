/*
 * Declares three ways to extract: a whole archive to a directory, one named entry from an archive
 * path, or one entry from an input stream, each written to an output path.
 */
package com.caldanor.contentstrack.util

import java.io.IOException
import java.io.InputStream
import net.lingala.zip4j.exception.ZipException

interface IUnZipper {
    @Throws(IOException::class)
    fun unzipAll(zipFilePath: String, destinationDirectoryPath: String)
    @Throws(ZipException::class)
    fun unzipFile(zipFilePath: String, fileToUnzip: String, outputPath: String)
    @Throws(IOException::class)
    fun unzipFile(fileToUnzip: String, inputStream: InputStream, outputPath: String)
}
