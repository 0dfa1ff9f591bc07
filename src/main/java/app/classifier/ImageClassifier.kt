package app.classifier

import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import android.net.Uri
import androidx.core.os.TraceCompat
import com.app.classification.Classification
import com.app.classification.Device
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.common.internal.ImageConvertUtils
import java.io.File
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlin.math.min
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.Tensor
import org.tensorflow.lite.support.common.TensorOperator
import org.tensorflow.lite.support.common.TensorProcessor
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp
import org.tensorflow.lite.support.image.ops.ResizeWithCropOrPadOp
import org.tensorflow.lite.support.label.TensorLabel
import org.tensorflow.lite.support.metadata.MetadataExtractor
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

/**
 * Abstract base class for performing image classification using a TFLite model.
 *
 * Deriving from this class means that you must implement and specify the following:
 *
 * * The normalization (std and mean) of the model's input.
 * * The normalization (std and mean) for deriving the output confidence score.
 * * A function specifying how to map the output from the model into a Classification Result.
 * * A function specifying how to return an error Classification Result.
 */
abstract class ImageClassifier {

    /**
     * The current classifications list. It is set when a model is loaded and then contains the
     * classifications specific to that model.
     */
    private lateinit var classifications: List<String>

    /**
     * The TFLite interpreter that is used to run the model.
     */
    private var interpreter: Interpreter? = null

    /**
     * The number of threads to user for the interpreter; initially the default value. If calling
     * from a class deriving from [ImageClassifier] this can be changed at any time.
     */
    open var numThreads: Int = DEFAULT_NUM_THREADS

    /**
     * The device used for executing the tflite model; initially the default value. If calling
     * from a class deriving from [ImageClassifier] this can be changed at any time.
     */
    open var device: Device = Device.NNAPI

    private val convertUtils by lazy {
        ImageConvertUtils.getInstance()
    }

    private var extractor: MetadataExtractor? = null

    private fun createInterpreterOptions(): Interpreter.Options {
        // numThreads is read only here, so a change takes effect the next time setModel is called.
        val options = Interpreter.Options().setNumThreads(trimThreads(numThreads))
        when (device) {
            // Selecting the GPU device throws NotImplementedError when the model is set, before
            // any interpreter is created.
            Device.GPU -> TODO("Unsupported at this time")
            Device.CPU -> options.setUseXNNPACK(true)
            Device.NNAPI -> options.setUseNNAPI(true)
        }
        return options
    }

    private fun createOutputTensorBuffer(outputTensor: Tensor): TensorBuffer {
        return TensorBuffer.createFixedSize(outputTensor.shape(), outputTensor.dataType())
    }

    /**
     * The mean value for the normalized model output. If unsure, the default value
     * [BYPASS_OUTPUT_MEAN] is acceptable.
     */
    protected abstract val confidenceMean: Float

    /**
     * The standard deviation value for the normalized model output. If unsure, the default value
     * [BYPASS_OUTPUT_STD] is acceptable.
     */
    protected abstract val confidenceSTD: Float

    private fun createPostprocessNormalizeOp(): TensorOperator {
        return NormalizeOp(confidenceMean, confidenceSTD)
    }

    private lateinit var confidenceBuffer: TensorBuffer
    private lateinit var confidenceProcessor: TensorProcessor

    /**
     * The mean value for the normalized model input. If unsure, the default value
     * [BYPASS_INPUT_MEAN] is acceptable.
     */
    protected abstract val inputMean: Float

    /**
     * The standard deviation value for the normalized model input. If unsure, the default value
     * [BYPASS_INPUT_STD] is acceptable.
     */
    protected abstract val inputSTD: Float

    private fun createPreprocessNormalizeOp(): TensorOperator {
        return NormalizeOp(inputMean, inputSTD)
    }

    /**
     * Classify a media image.
     *
     * @param image The input image to classify.
     * @param rotationDegrees The rotation of the input image with respect to what is displayed to
     * the user.
     *
     * @returns A list of [Result] of [Classification] objects depicting how the image matches a
     * particular possible classification.
     */
    fun classify(image: Image, rotationDegrees: Int):
            List<Result<Classification>> {
        val frame = InputImage.fromMediaImage(image, rotationDegrees)
        return classify(frame)
    }

    /**
     * Classify a bitmap.
     *
     * @param bitmap The input image to classify.
     * @param rotationDegrees The rotation of the input image with respect to what is displayed to
     * the user.
     *
     * @returns A list of [Result] of [Classification] objects depicting how the image matches a
     * particular possible classification.
     */
    fun classify(bitmap: Bitmap, rotationDegrees: Int):
            List<Result<Classification>> {
        val frame = InputImage.fromBitmap(bitmap, rotationDegrees)
        return classify(frame)
    }

    /**
     * Classify an array of bytes representing an image.
     *
     * @param byteArray The input image to classify. This is expected to be a flattened image.
     * @param imageWidth The width of the input frame.
     * @param imageHeight The height of the input frame.
     * @param rotationDegrees The rotation of the input image with respect to what is displayed on
     * the screen.
     * @param format The image format of the frame. Common formats can be found in [ImageFormat].
     *
     * @returns A list of [Result] of [Classification] objects depicting how the image matches a
     * particular possible classification.
     */
    fun classify(
        byteArray: ByteArray,
        imageWidth: Int,
        imageHeight: Int,
        rotationDegrees: Int,
        format: Int
    ): List<Result<Classification>> {
        val frame = InputImage.fromByteArray(
            byteArray,
            imageWidth,
            imageHeight,
            rotationDegrees,
            format)
        return classify(frame)
    }
    /**
     * Classify a byte buffer storing an image.
     *
     * @param byteBuffer The input image to classify.
     * @param imageWidth The width of the input frame.
     * @param imageHeight The height of the input frame.
     * @param rotationDegrees The rotation of the input image with respect to what is displayed on
     * the screen.
     * @param format The image format of the frame. Common formats can be found in [ImageFormat].
     *
     * @returns A list of [Result] of [Classification] objects depicting how the image matches a
     * particular possible classification.
     */
    fun classify(
        byteBuffer: ByteBuffer,
        imageWidth: Int,
        imageHeight: Int,
        rotationDegrees: Int,
        format: Int
    ): List<Result<Classification>> {
        val frame = InputImage.fromByteBuffer(
            byteBuffer,
            imageWidth,
            imageHeight,
            rotationDegrees,
            format)
        return classify(frame)
    }

    /**
     * Classify an image from a [Uri].
     *
     * @param context A context for the input file.
     * @param uri The [Uri] from which the image will be located.
     *
     * @returns A list of [Result] of [Classification] objects depicting how the image matches a
     * particular possible classification.
     */
    fun classify(context: Context, uri: Uri): List<Result<Classification>> {
        val frame = InputImage.fromFilePath(context, uri)
        return classify(frame)
    }

    /**
     * Given an image frame, map that image into a classification result.
     *
     * @param imageFrame The frame to be mapped.
     *
     * @return A list of [Result] of [Classification] objects.
     */
    private fun classify(imageFrame: InputImage): List<Result<Classification>> {
        return try {
            val map = interpreter?.let {
                // Locking on the interpreter serializes classify with close(), so a frame is never
                // run on an interpreter that is being released. confidenceBuffer is a single
                // shared buffer, and the lock also keeps two frames from writing into it at once.
                synchronized(it) {
                    TraceCompat.beginSection("classify")

                    TraceCompat.beginSection("preprocess")
                    val inputTensor = it.getInputTensor(TENSOR_INPUT_INDEX)
                    val inputImage = preProcessImage(inputTensor, imageFrame)
                    TraceCompat.endSection()

                    TraceCompat.beginSection("run")
                    // Output is written in place into confidenceBuffer. Its shape and type were
                    // fixed from output tensor 0 when the model was set, so the model must not
                    // change between setModel and this call.
                    it.run(inputImage.buffer, confidenceBuffer.buffer)
                    TraceCompat.endSection()

                    TraceCompat.beginSection("postprocess")
                    val processedTensorBuffer =
                        confidenceProcessor.process(confidenceBuffer) as TensorBuffer
                    val labels = TensorLabel(classifications, processedTensorBuffer)
                    TraceCompat.endSection()

                    // Create a map of labels and their corresponding probability
                    TraceCompat.beginSection("map")
                    val classifications = labels.mapWithFloatValue
                    val result = this.map(classifications)
                    TraceCompat.endSection()

                    TraceCompat.endSection()
                    result
                }
            } ?: listOf(mapError(IllegalStateException("Interpreter is not initialized.")))
            map
        } catch (e: Exception) {
            val map = listOf(mapError(e))
            map
        }
    }

    /**
     * Converts the output from the model to a useful classification [Result]. This function is
     * only needed by the public API maintainer and should not be directly modified by the user.
     */
    protected abstract val map: (Map<String, Float>) -> List<Result<Classification>>;

    /**
     * Returns a [Result] with an [Error] within it. This function is only needed by the public API
     * maintainer and should not be directly modified by the user.
     */
    protected abstract val mapError: (Throwable) -> Result<Classification>

    private fun preProcessImage(inputTensor: Tensor, inputImage: InputImage): TensorImage {
        // The crop square uses the shorter side of the frame. For example, a 640x480 frame is
        // centre-cropped to 480x480 and then resized to the model's input size, so the aspect
        // ratio is kept and the long side's edges are dropped.
        val cropSize = min(inputImage.width, inputImage.height)
        val inputShape = inputTensor.shape()
        // The input tensor is read as [batch, height, width, channels], so index 2 is the width
        // and index 1 is the height.
        val inputImageWidth = inputShape[2]
        val inputImageHeight = inputShape[1]

        val imageProcessor = ImageProcessor.Builder()
            .add(ResizeWithCropOrPadOp(cropSize, cropSize))
            .add(ResizeOp(inputImageWidth, inputImageHeight, ResizeOp.ResizeMethod.BILINEAR))
            .add(createPreprocessNormalizeOp())
            .build()

        // The frame is turned into an upright bitmap before cropping, so the rotation passed to
        // classify is applied before the model sees the image.
        val bitmap = convertUtils.getUpRightBitmap(inputImage)
        val tensorImage = TensorImage(inputTensor.dataType())
        tensorImage.load(bitmap)
        val obj: TensorImage = imageProcessor.process(tensorImage)
        // Recycling is safe here only because process has already copied the pixels into the
        // returned TensorImage, and the bitmap is not used after this point.
        bitmap.recycle()
        return obj
    }

    /**
     * Replace the model being used by the classifier with a new model and a set of
     * classifications.
     *
     * @param tfLite The new file which is the new TFLite model to be used.
     * @param classificationLabels A list of strings specifying the output label names.
     */
    open fun setModel(tfLite: File, classificationLabels: List<String>) {
        // This check runs before close(), so an unreadable file leaves the current model loaded
        // and usable.
        if (!tfLite.canRead()) {
            throw IllegalStateException("File ${tfLite.name} is unreadable by this application.")
        }
        // Each model swap first releases the previous interpreter under its lock, so a classify
        // call already in progress finishes before the old interpreter is closed.
        close()
        interpreter = Interpreter(tfLite, createInterpreterOptions())
        setInterpreterResources(classificationLabels)
    }

    /**
     * Replace the model being used by the classifier with a new model and a list of
     * classifications embedded with the model.
     *
     * @param tfLite The new file which is the new TFLite model to be used.
     * @param embeddedLabelsFileName The filename associated with the axis labels.
     */
    open fun setModel(tfLite: File, embeddedLabelsFileName: String) {
        // A blank name is rejected before the current model is released.
        if (embeddedLabelsFileName.isBlank()) {
            throw IllegalStateException("The embedded labels filename cannot be blank.")
        }
        close()
        interpreter = Interpreter(tfLite, createInterpreterOptions())
        // The metadata extractor reads the model through its own read-only memory map. Loading the
        // interpreter from the File does not expose a buffer for this.
        extractor = MetadataExtractor(mapFile(tfLite))
        val file = extractor?.getAssociatedFile(embeddedLabelsFileName)
        val bufferedReader = file?.bufferedReader()
        // If the metadata has no associated file, the label list is empty. The size check in
        // setInterpreterResources then fails unless the output has zero elements.
        val classes = bufferedReader?.use { it.readLines() } ?: emptyList()

        setInterpreterResources(classes)
    }

    /**
     * Replace the model being used by the classifier with a new model and a set of classifications.
     *
     * @param tfLite The new buffer which is the new TFLite model to be used.
     * @param classificationLabels A list of strings specifying the output label names.
     */
    open fun setModel(tfLite: ByteBuffer, classificationLabels: List<String>) {
        // A non-direct buffer is rejected before close(), so the current model keeps working after
        // the failure.
        if (!tfLite.isDirect) {
            throw IllegalStateException("Buffer must be direct and in native order.")
        }
        close()
        interpreter = Interpreter(tfLite, createInterpreterOptions())
        setInterpreterResources(classificationLabels)
    }

    /**
     * Replace the model being used by the classifier with a new model and a list of classifications
     * embedded with the model.
     *
     * @param tfLite The new [ByteBuffer] which is the new TFLite model to be used.
     * @param embeddedLabelsFileName The filename associated with the axis labels.
     */
    open fun setModel(tfLite: ByteBuffer, embeddedLabelsFileName: String) {
        if (embeddedLabelsFileName.isBlank()) {
            throw IllegalStateException("The embedded labels filename cannot be blank.")
        }
        close()
        interpreter = Interpreter(tfLite, createInterpreterOptions())
        extractor = MetadataExtractor(tfLite)
        val file = extractor?.getAssociatedFile(embeddedLabelsFileName)
        val bufferedReader = file?.bufferedReader()
        val classes = bufferedReader?.use { it.readLines() } ?: emptyList()
        setInterpreterResources(classes)
    }

    /**
     * Closes the interpreter and model to release resources.
     */
    fun close() {
        interpreter?.let {
            synchronized(it) {
                it.close()
            }
        }
        // Clearing the reference makes later classify calls return the "not initialized" error
        // result instead of using a closed interpreter.
        interpreter = null
    }

    private fun setInterpreterResources(classifications: List<String>) {
        this.classifications = classifications
        interpreter?.let {
            val tensor = it.getOutputTensor(TENSOR_OUTPUT_INDEX)
            // When the output tensor is null, confidenceBuffer keeps the previous model's buffer,
            // or stays uninitialized on the first load. In that case the check below reads a stale
            // size or throws UninitializedPropertyAccessException.
            if (tensor != null) {
                confidenceBuffer = createOutputTensorBuffer(tensor)
            }
        }
        confidenceProcessor = TensorProcessor.Builder().add(createPostprocessNormalizeOp()).build()
        // Runs only after confidenceBuffer has been built from output tensor 0, so the label list
        // must have one entry per output element. For example, a model whose output shape is [1,
        // 1001] needs exactly 1001 labels, or check throws IllegalStateException. The new
        // interpreter stays set after that failure.
        check(confidenceBuffer.flatSize == classifications.size) {
            "Classifications size must be the same size as the TFLite model input size. " +
                    "Classifications Size: ${classifications.size}, TFLite Model Input Size: " +
                    "${confidenceBuffer.flatSize}"
        }
    }

    /**
     * Caps the thread count at half of the available processors; a non-positive count falls back
     * to the default.
     */
    private fun trimThreads(numThreads: Int): Int {
        return when {
            // The cap is half the available processors. For example, with 8 cores a request of 6
            // gives 4 and a request of 2 gives 2. On a single-core device, half is 0, so the
            // result is 0.
            numThreads > 0 -> min(Runtime.getRuntime().availableProcessors() / 2, numThreads)
            else -> trimThreads(DEFAULT_NUM_THREADS.coerceAtLeast(1))
        }
    }

    /**
     * Companion object for specifying constants used with the Image Classifier or any deriving
     * classes.
     */
    companion object {
        /**
         * Constant specifying the standard deviation or mean to pass as the input parameters
         * into the TFLite model processing. Basically, this bypasses the need to do any type
         * of normalization.
         */
        const val BYPASS_INPUT_MEAN = 0.0F

        /**
         * Constant specifying the standard deviation or mean to pass as the input parameters
         * into the TFLite model processing. Basically, this bypasses the need to do any type
         * of normalization.
         */
        const val BYPASS_INPUT_STD = 1.0F

        /**
         * Constant specifying the standard deviation or mean to pass as the output parameters
         * into the TFLite model processing. Basically, this bypasses the need to do any type
         * of de-normalization.
         */
        const val BYPASS_OUTPUT_MEAN = 0.0F

        /**
         * Constant specifying the standard deviation or mean to pass as the output parameters
         * into the TFLite model processing. Basically, this bypasses the need to do any type
         * of de-normalization.
         */
        const val BYPASS_OUTPUT_STD = 1.0F

        /**
         * Constant specifying the default number of threads to use for model processing.
         */
        const val DEFAULT_NUM_THREADS = 4

        /**
         * Constant specifying the default moving window size.
         */
        const val DEFAULT_MOVING_WINDOW_SIZE = 5

        private const val TENSOR_INPUT_INDEX = 0

        private const val TENSOR_OUTPUT_INDEX = 0

        /**
         * Memory-maps the given file read-only and returns it as a [MappedByteBuffer].
         */
        private fun mapFile(file: File): MappedByteBuffer {
            // The mapping stays valid after the stream and channel are closed, so the returned
            // buffer can outlive this block.
            file.inputStream().use { stream ->
                return stream.channel.map(
                    FileChannel.MapMode.READ_ONLY,
                    0L,
                    file.length()
                )
            }
        }
    }
}
