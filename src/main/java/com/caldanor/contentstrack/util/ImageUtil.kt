/*
 * Shrinks and rotates JPEG and PNG images on disk toward a 400 KiB target and keeps their EXIF
 * tags. Each file-based path first reads the tags into a mutable map. resizeImage then runs up to
 * three passes, downsample, quality-stepped compression and a second downsample, and each pass
 * rewrites the file in place and updates the map's dimension and compression entries.
 * orientImageToNormal then turns the EXIF rotation into real pixel rotation, and the map is
 * written back last because re-encoded files carry no tags. Decodes go through setForInSampling,
 * so large images are read at a power-of-two reduced size.
 */
package com.caldanor.contentstrack.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Build
import android.os.ParcelFileDescriptor
import androidx.exifinterface.media.ExifInterface
import com.caldanor.contentstrack.extensions.exifinterface.copyTo
import com.caldanor.contentstrack.extensions.exifinterface.toMap
import com.caldanor.contentstrack.extensions.regex.contains
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import timber.log.Timber

/**
 * A stateless singleton: no field changes after load, so calls share nothing but the files they
 * name.
 */
object ImageUtil {

    // region CONSTANTS

    private const val MIN_IMAGE_COMPRESSION_QUALITY = 35
    /**
     * This is the starting quality for compressImage. From 75 the passes use 75, 65, 55, 45 and
     * 35, so there are at most five.
     */
    private const val MAX_IMAGE_COMPRESSION_QUALITY = 75
    private const val COMPRESSION_QUALITY_INCREMENT = 10

    /**
     * The target size is 400 × 1024 = 409,600 bytes. Only files above it are resized further or
     * picked up by resizeAndOrientImages.
     */
    private const val MAX_IMAGE_FILE_SIZE_IN_BYTES = 400 * 1024L

    /**
     * The default is 20 × 1,000,000 = 20,000,000 bytes, counted in decimal unlike the 1024-based
     * target above. Only larger files get the first downsample pass.
     */
    private const val DEFAULT_MEMORY_THRESHOLD_IN_BYTES = 20 * 1000_000L

    /**
     * These are the longest-side bounds that downSampleImage tries in this order.
     */
    private const val LARGE_IMAGE_DIMENSION_IN_PIXELS = 1920
    private const val MEDIUM_IMAGE_DIMENSION_IN_PIXELS = 1280
    private const val SMALL_IMAGE_DIMENSION_IN_PIXELS = 1080

    private const val DATA_WEBP_COMPRESSED = 34927
    private const val DATA_PNG_COMPRESSED = 34933

    /**
     * The pattern must match the whole extension and is case-sensitive, so 'jpg', 'jpeg' and 'png'
     * pass while 'JPG' or 'webp' are rejected.
     */
    const val DECODABLE_IMAGE_EXTENSIONS = """^(jpe?g|png)$"""
    const val DEFAULT_EXTENSION = ".jpg"

    /**
     * The list must stay in descending order, because downSampleImage takes the first entry
     * smaller than the current one: 1920, then 1280, then 1080, then 0.
     */
    private val requestableDimensions = listOf(
        LARGE_IMAGE_DIMENSION_IN_PIXELS,
        MEDIUM_IMAGE_DIMENSION_IN_PIXELS,
        SMALL_IMAGE_DIMENSION_IN_PIXELS,
    )

    // endregion

    // region PUBLIC

    @JvmOverloads
    @Throws(IOException::class)
    fun importFile(file: File, writeTo: File, memoryThresholdInBytes: Long = DEFAULT_MEMORY_THRESHOLD_IN_BYTES, compressionQuality: Int = MAX_IMAGE_COMPRESSION_QUALITY) {
        // A missing or unsupported source throws IllegalStateException before writeTo is touched.
        checkValidImageFile(file)

        // All work happens on the copy. writeTo must itself end in jpg, jpeg or png, because the
        // resize steps validate it again.
        file.copyTo(writeTo, overwrite = true)

        return resizeAndOrientImage(writeTo, memoryThresholdInBytes, compressionQuality)
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun importDescriptor(descriptor: ParcelFileDescriptor, writeTo: File, memoryThresholdInBytes: Long = DEFAULT_MEMORY_THRESHOLD_IN_BYTES, compressionQuality: Int = MAX_IMAGE_COMPRESSION_QUALITY) {

        // The first copy always re-encodes as JPEG at quality 75. The compressionQuality argument
        // applies only to the later resize and rotation steps.
        val defaultQuality = MAX_IMAGE_COMPRESSION_QUALITY
        val defaultExtension = Bitmap.CompressFormat.JPEG

        try {
            // copy decodes with both sides bounded by 1920 pixels, writes writeTo, and returns the
            // tags that describe what it wrote.
            val descriptorAttributes = copy(
                descriptor = descriptor.fileDescriptor,
                writeTo = writeTo,
                format = defaultExtension,
                compressionQuality = defaultQuality,
            )

            // Tags and rotation come from the source descriptor, because the freshly written copy
            // has no EXIF data.
            val exif = ExifInterface(descriptor.fileDescriptor)
            val attributes = exif.toMap().toMutableMap()

            resizeImage(writeTo, attributes, memoryThresholdInBytes, compressionQuality)
            orientImageToNormal(writeTo.absolutePath, attributes, exif.rotationDegrees, compressionQuality)

            attributes.putAll(descriptorAttributes)

            // The collected tags are stored only after every rewrite of the pixels.
            exif.copyTo(writeTo.absolutePath, attributes)

        } catch (exception: OutOfMemoryError) {
            // Image too large to decode
            Timber.e(exception, "Out Of Memory! Image too large")
        }

    }

    /**
     * The file is rewritten in place. Tags are captured before any step re-encodes it, sizes are
     * reduced, the EXIF rotation goes into the pixels, and the updated tags are stored last.
     */
    @JvmOverloads
    @Throws(IOException::class)
    fun resizeAndOrientImage(file: File, memoryThresholdInBytes: Long = DEFAULT_MEMORY_THRESHOLD_IN_BYTES, compressionQuality: Int = MAX_IMAGE_COMPRESSION_QUALITY) {
        val exif = ExifInterface(file)
        val attributes = exif.toMap().toMutableMap()

        resizeImage(file, attributes, memoryThresholdInBytes, compressionQuality)
        orientImageToNormal(file.absolutePath, attributes, exif.rotationDegrees, compressionQuality)

        exif.copyTo(file.absolutePath, attributes)
    }

    /**
     * Resizes and orients every supported image in the directory that exceeds the maximum file size
     */
    @JvmOverloads
    fun resizeAndOrientImages(directory: File, memoryThresholdInBytes: Long = DEFAULT_MEMORY_THRESHOLD_IN_BYTES, compressionQuality: Int = MAX_IMAGE_COMPRESSION_QUALITY) {
        // Both checks throw IllegalStateException through error() before any file is touched.
        if (!directory.exists()) {
            error("Directory does not exist")
        }

        if (!directory.isDirectory) {
            error("Not a directory")
        }

        directory
            .listFiles {
                    // Only jpg, jpeg or png files over 409,600 bytes qualify. listFiles returns
                    // null when the directory can't be listed, and ?. then skips the loop.
                    file -> DECODABLE_IMAGE_EXTENSIONS.toRegex().matches(file.extension) && getSize(file) > MAX_IMAGE_FILE_SIZE_IN_BYTES
            }
            ?.forEach { file ->
                try {
                    // A failure is logged and the loop moves on, so some files may be processed
                    // and others not.
                    resizeAndOrientImage(file, memoryThresholdInBytes, compressionQuality)
                } catch (exception: Exception) {
                    Timber.e(exception, "Failed to resize or rotate image: ${exception.message}")
                }
            }
    }

    /**
     * Gets file from path, attempts to rotate and resize, returns byte array
     * Compression quality must be between 0 and 100
     * @param path The path of the file to rotate and resize
     * @param compressFormat Format of the file to compress to
     * @param compressionQuality The quality of the compression
     * @return byte array of resized and rotated image, if an exception occurs, returns null.
     */
    @JvmOverloads
    fun resizeImageAndOrient(path: String, compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, compressionQuality: Int = MAX_IMAGE_COMPRESSION_QUALITY) : ByteArray? {
        // This check sits outside the try, so a blank path or unsupported extension throws instead
        // of returning null.
        checkValidImageFile(path)

        return try{
            val options = BitmapFactory.Options()
            // The decode is sized so both sides fit 1920 pixels. For example, a 4000×3000 photo
            // gets inSampleSize 4 and decodes to 1000×750.
            setForInSampling(options, path)
            val bitmap = BitmapFactory.decodeFile(path, options)
            val exifInterface: ExifInterface = ExifInterface(path)
            val rotation = exifInterface.rotationDegrees
            // The returned bytes are upright, and the file at path is left unchanged.
            val rotateBitmap = bitmap.rotate(rotation.toFloat())

            ByteArrayOutputStream().use { output ->
                rotateBitmap.compress(compressFormat, compressionQuality, output)
                rotateBitmap.recycle()
                output.toByteArray()
            }
        } catch(exception: IOException) {
            Timber.e(exception, "Couldn't read File or Exif")
            null
        } catch(exception: OutOfMemoryError){
            Timber.e(exception, "Out Of Memory! Image too large")
            null
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to resize or rotate image: ${exception.message}")
            null
        }
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun saveBitmapToFile(bitmap: Bitmap, writeTo: File, compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, quality: Int = MAX_IMAGE_COMPRESSION_QUALITY): Boolean =
        saveBitmapToFile(bitmap, writeTo.absolutePath, compressFormat, quality)

    /**
     * The file is created if missing. createNewFile runs outside the try, so its IOException
     * reaches the caller. The method returns false only when opening or writing throws
     * IOException, and true otherwise.
     */
    @JvmOverloads
    @Throws(IOException::class)
    fun saveBitmapToFile(bitmap: Bitmap, writeTo: String, compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, quality: Int = MAX_IMAGE_COMPRESSION_QUALITY): Boolean {
        if (writeTo.isBlank()) throw IllegalStateException("writeTo cannot be blank")

        val file = File(writeTo)

        if (!file.exists()) file.createNewFile()

        return try {
            BufferedOutputStream(FileOutputStream(file)).use {
                bitmap.compress(compressFormat, quality, it)
                it.flush()
            }

            true
        } catch (e: FileNotFoundException) {
            Timber.e(e, "File not found: %s", e.message)
            false
        } catch (e: IOException) {
            Timber.e(e, "Error accessing file: %s", e.message)
            false
        }

    }

    // endregion

    // region PRIVATE

    private fun checkValidImageFile(file: File) {
        if (!file.exists()) error("File: ${file.absolutePath} does not exist")
        if (!file.extension.matches(DECODABLE_IMAGE_EXTENSIONS.toRegex())) error("File: ${file.absolutePath} is not a supported file type: $DECODABLE_IMAGE_EXTENSIONS")
    }

    private fun checkValidImageFile(filename: String) {
        if (filename.isBlank()) error("$filename Cannot be blank")

        // The extension is the text after the last dot, or the whole name when there is none.
        // 'a.tar.jpg' yields 'jpg', while 'photo' yields 'photo' and is rejected.
        val extension = filename.split(".").last()

        if (!extension.matches(DECODABLE_IMAGE_EXTENSIONS.toRegex())) error("File type $extension is not a supported file type: $DECODABLE_IMAGE_EXTENSIONS")
    }

    /**
     * getSize is re-read before each step, so a step that already brought the file under 409,600
     * bytes makes the later ones no-ops. With the default threshold, a 5 MB file starts at
     * compression.
     */
    private fun resizeImage(file: File, attributes: MutableMap<String, String?>, memoryThresholdInBytes: Long = DEFAULT_MEMORY_THRESHOLD_IN_BYTES, compressionQuality: Int = MAX_IMAGE_COMPRESSION_QUALITY, sampleSize: Int = LARGE_IMAGE_DIMENSION_IN_PIXELS) {
        checkValidImageFile(file)

        // Downsample to the memory threshold, then compress, then downsample again if still too large
        if (getSize(file) > memoryThresholdInBytes) downSampleImage(file, attributes, memoryThresholdInBytes, sampleSize)
        if (getSize(file) > MAX_IMAGE_FILE_SIZE_IN_BYTES) compressImage(file, attributes, compressionQuality)
        if (getSize(file) > MAX_IMAGE_FILE_SIZE_IN_BYTES) downSampleImage(file, attributes, MAX_IMAGE_FILE_SIZE_IN_BYTES, sampleSize)
    }

    /**
     * Downsample the image file through the requestable dimensions and save it back to the same file
     * @param file the image file to downsample
     * @param attributes exif attributes to update with the new dimensions
     * @param memoryThresholdInBytes size threshold to consider conversion complete
     * @param initialSampleSize first dimension to sample
     */
    private fun downSampleImage(file: File, attributes: MutableMap<String, String?>, memoryThresholdInBytes: Long = DEFAULT_MEMORY_THRESHOLD_IN_BYTES, initialSampleSize: Int = LARGE_IMAGE_DIMENSION_IN_PIXELS) {
        checkValidImageFile(file)

        // The format follows the extension, so a .png is re-encoded as PNG and a .jpg as JPEG.
        val format = compressFormat(file.extension)

        if (getSize(file) > memoryThresholdInBytes) {
            // These start from the tagged dimensions, or 0 when a tag is absent. toInt throws
            // NumberFormatException on text that is not a number.
            var exifValuesPixelY = attributes["PixelYDimension"]?.toInt() ?: 0
            var exifValuesPixelX = attributes["PixelXDimension"]?.toInt() ?: 0

            // Seeding size with the threshold makes the first >= test pass, so at least one pass
            // runs whenever sample starts at 1080 or above.
            var size = memoryThresholdInBytes
            var sample = initialSampleSize

            ByteArrayOutputStream().use {

                // From 1920 there are at most three passes, at 1920, 1280 and 1080. The loop stops
                // as soon as one encodes below the threshold.
                while (size >= memoryThresholdInBytes && sample >= SMALL_IMAGE_DIMENSION_IN_PIXELS) {
                    // Prevent exceptions from being thrown on inconsistent results
                    it.flush()
                    // Clear stream for next iteration
                    it.reset()
                    try {
                        val options = BitmapFactory.Options()
                        // Each pass decodes the unchanged file again with both sides bounded by
                        // sample. Quality 100 means any size drop comes only from fewer pixels.
                        setForInSampling(options, file.absolutePath, sample, sample)
                        val bitmap: Bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                        bitmap.compress(format, 100, it)

                        // The decoded size is kept so the tags describe the pass that ends up on
                        // disk.
                        exifValuesPixelY = bitmap.height
                        exifValuesPixelX = bitmap.width

                        bitmap.recycle()
                        size = it.size().toLong()
                        // After 1080 no smaller entry remains, so the result is 0 and the loop
                        // ends.
                        sample = requestableDimensions.firstOrNull { dimension -> dimension < sample } ?: 0

                    } catch (exception: Exception) {
                        Timber.e(exception, "Failed to resize or rotate image: ${exception.message}")
                        // Any decode or encode failure reaches the caller as IOException. This
                        // includes a null decode result, which fails the non-null Bitmap
                        // declaration.
                        throw IOException("Failed to resize image: ${exception.message}", exception)
                    }
                }

                // Whatever the last pass left in the stream overwrites the file, even if it is
                // still above the threshold; a pass that throws ends the method first, so the file
                // is left as it was.
                FileOutputStream(file).use { directory ->
                    it.writeTo(directory)
                    it.flush()
                }

                // All dimension tags come from the last pass, so length and width match the
                // written file.
                attributes["Compression"] = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) compressionExifValueCompat(format).toString() else compressionExifValue(format).toString()
                attributes["ImageLength"] = exifValuesPixelY.toString()
                attributes["ImageWidth"] = exifValuesPixelX.toString()
                attributes["PixelYDimension"] = exifValuesPixelY.toString()
                attributes["PixelXDimension"] = exifValuesPixelX.toString()
            }

        }

    }

    /**
     * The image is re-encoded at full decoded size with falling quality. The last attempt
     * overwrites the file even when it is still above 409,600 bytes.
     */
    private fun compressImage(file: File, attributes: MutableMap<String, String?>, compressionQuality: Int = MAX_IMAGE_COMPRESSION_QUALITY) {
        checkValidImageFile(file)

        val format = compressFormat(file.extension)

        if (getSize(file) > MAX_IMAGE_FILE_SIZE_IN_BYTES) {
            // Seeding size with the limit makes the first pass always run.
            var size = MAX_IMAGE_FILE_SIZE_IN_BYTES
            var quality = compressionQuality

            ByteArrayOutputStream().use {

                while (size >= MAX_IMAGE_FILE_SIZE_IN_BYTES && quality >= MIN_IMAGE_COMPRESSION_QUALITY) {
                    // Prevent exceptions from being thrown on inconsistent results
                    it.flush()
                    // Clear stream for next iteration
                    it.reset()

                    // No in-sampling is used here, so pixel dimensions stay the same and the
                    // dimension tags are left alone. Each pass decodes the untouched file.
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    // Converts the decoded bitmap into a byte array
                    bitmap.compress(format, quality, it)
                    bitmap.recycle()
                    size = it.size().toLong()
                    quality -= COMPRESSION_QUALITY_INCREMENT
                }

                FileOutputStream(file).use { directory ->
                    it.writeTo(directory)
                    it.flush()
                }

                attributes["Compression"] = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) compressionExifValueCompat(format).toString() else compressionExifValue(format).toString()
            }
        }
    }

    /**
     * Rotate image by the rotation value
     * @param file string path of the image, the rotated image is saved back to it
     * @param attributes exif attributes to update with the normal orientation
     * @param rotation the rotation value
     * @param compressionQuality the compression quality of the image (0 - 100)
     */
    private fun orientImageToNormal(file: String, attributes: MutableMap<String, String?>, rotation: Int, compressionQuality: Int = MAX_IMAGE_COMPRESSION_QUALITY) {
        checkValidImageFile(file)

        // This takes the same last-dot extension that checkValidImageFile just accepted.
        val format = compressFormat(file.split(".").last())

        // rotationDegrees is 0 for a normal or missing orientation, so upright images are neither
        // decoded nor rewritten.
        if (rotation != 0) {
            val bitmap = BitmapFactory.decodeFile(file)

            bitmap
                ?.let {
                    // The rotated bitmap is saved over the same path in the extension's format at
                    // compressionQuality, then recycled.
                    bitmap.rotate(rotation.toFloat()).also { rotated ->
                        saveBitmapToFile(rotated, file, format, compressionQuality)
                        rotated.recycle()
                    }
                }

            // Once the pixels are upright, the tag must say normal, or viewers would rotate the
            // image a second time.
            attributes["Orientation"] = ExifInterface.ORIENTATION_NORMAL.toString()
        }
    }

    /**
     * This returns a new bitmap. For 90 or 270 degrees the width and height swap, and the receiver
     * is not recycled here.
     */
    private fun Bitmap.rotate(angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }

    // region sizing

    private fun getSize(file: File) = if (file.exists()) file.length().toDouble() else 0.0

    private fun getSizeInKb(file: File) = getSize(file) / 1024

    private fun getSizeInMb(file: File) = getSizeInKb(file) / 1024

    private fun getSizeInGb(file: File) = getSizeInMb(file) / 1024

    private fun getSizeInTb(file: File) = getSizeInGb(file) / 1024

    // endregion

    // region compression

    private fun compressFormat(extension: String) : Bitmap.CompressFormat {
        // Lowercasing first maps 'JPG' and 'PNG' like their lowercase forms.
        val lowercaseExtension = extension.lowercase()

        return when {
            Regex("jpe?g").contains(lowercaseExtension) -> Bitmap.CompressFormat.JPEG
            lowercaseExtension == "png"                 -> Bitmap.CompressFormat.PNG
            // From R on, WEBP maps to the lossless variant. Before R, the plain WEBP constant is
            // used.
            lowercaseExtension == "webp"                -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP else Bitmap.CompressFormat.WEBP_LOSSLESS
            else                                        -> throw UnsupportedOperationException("Cannot import file. Unsupported file type: $extension. Must be one of $DECODABLE_IMAGE_EXTENSIONS")
        }
    }

    /**
     * This gives the Compression tag value from API level R on. Every enum constant is covered, so
     * no else branch is needed.
     */
    private fun compressionExifValue(format: Bitmap.CompressFormat) : Int = when (format) {
        Bitmap.CompressFormat.PNG                    -> DATA_PNG_COMPRESSED
        Bitmap.CompressFormat.JPEG                   -> 7
        Bitmap.CompressFormat.WEBP_LOSSLESS,
        Bitmap.CompressFormat.WEBP_LOSSY,
        Bitmap.CompressFormat.WEBP                   -> DATA_WEBP_COMPRESSED
    }

    /**
     * Matching by ordinal avoids naming WEBP_LOSSY and WEBP_LOSSLESS, which exist only from API
     * level R. Any other format yields 0.
     */
    private fun compressionExifValueCompat(format: Bitmap.CompressFormat) : Int = when (format.ordinal) {
        Bitmap.CompressFormat.PNG.ordinal            -> DATA_PNG_COMPRESSED
        Bitmap.CompressFormat.JPEG.ordinal           -> 7
        Bitmap.CompressFormat.WEBP.ordinal           -> DATA_WEBP_COMPRESSED
        else                                         -> 0
    }

    /**
     * The factor doubles from 1 until both sides divided by it fit, so the result is always a
     * power of two. With 1920 bounds, 3000×2000 gives 2 (1500×1000) and 1920×1080 gives 1.
     */
    private fun calculateInSampleSize(imageHeight: Int, imageWidth: Int, reqHeight: Int = LARGE_IMAGE_DIMENSION_IN_PIXELS, reqWidth: Int = LARGE_IMAGE_DIMENSION_IN_PIXELS): Int {

        var inSampleSize = 1

        if (imageHeight > reqHeight || imageWidth > reqWidth) {
            while (imageHeight / inSampleSize > reqHeight || imageWidth / inSampleSize > reqWidth) {
                // Double the sample size until both dimensions fit within the requested size
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * The bounds-only decode fills outHeight and outWidth without allocating pixels. The options
     * are then reset for a real decode, so the caller must pass this same object to that decode.
     */
    private fun setForInSampling(options: BitmapFactory.Options, pathName: String, reqHeight: Int = LARGE_IMAGE_DIMENSION_IN_PIXELS, reqWidth: Int = LARGE_IMAGE_DIMENSION_IN_PIXELS) {

        if (pathName.isBlank()) error("pathName cannot be blank")

        // Performing in sampling to avoid OutOfMemory crashes
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(pathName, options)

        options.inSampleSize = calculateInSampleSize(options.outHeight, options.outWidth, reqHeight, reqWidth)
        options.inJustDecodeBounds = false
        options.inMutable = true
    }

    /**
     * Failures are rethrown as IOException. The returned map holds the tags of the image actually
     * written to writeTo.
     */
    private fun copy(descriptor: FileDescriptor, writeTo: File, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, compressionQuality: Int = MAX_IMAGE_COMPRESSION_QUALITY) : Map<String, String> {

        var height: Int? = null
        var width: Int? = null

        try {
            val options = BitmapFactory.Options()
            // The descriptor is read twice, once here for bounds and once below for pixels.
            setForInSampling(options, descriptor)

            val bitmap = BitmapFactory.decodeFileDescriptor(descriptor, null, options)
            // FileOutputStream creates or truncates writeTo, so any existing file there is
            // replaced.
            FileOutputStream(writeTo).use {
                bitmap.compress(format, compressionQuality, it)

                height = bitmap.height
                width = bitmap.width

                bitmap.recycle()
            }
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to resize or rotate image: ${exception.message}")
            throw IOException("Failed to copy image: ${exception.message}", exception)
        }

        // Height and width are set here, since a failed decode or write throws before this point.
        val attributes = mapOf(
            "Compression" to if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) compressionExifValueCompat(format).toString() else compressionExifValue(format).toString(),
            "ImageLength" to height.toString(),
            "ImageWidth" to width.toString(),
            "PixelYDimension" to height.toString(),
            "PixelXDimension" to width.toString(),
        )

        return attributes
    }

    /**
     * This mirrors the path overload but reads bounds from the descriptor. The Rect only receives
     * padding and is then discarded.
     */
    private fun setForInSampling(options: BitmapFactory.Options, descriptor: FileDescriptor, reqHeight: Int = LARGE_IMAGE_DIMENSION_IN_PIXELS, reqWidth: Int = LARGE_IMAGE_DIMENSION_IN_PIXELS) {

        // Performing in sampling to avoid OutOfMemory crashes
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFileDescriptor(descriptor, Rect(), options)

        options.inSampleSize = calculateInSampleSize(options.outHeight, options.outWidth, reqHeight, reqWidth)
        options.inJustDecodeBounds = false
        options.inMutable = true
    }

    // endregion

    // endregion

}
