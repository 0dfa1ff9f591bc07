/*
 * Runs a CameraX preview, picture capture and frame analysis on the back camera, or on the front
 * camera when there is no back camera. onViewCreated lays the controls over the preview and, once
 * the preview is laid out, fetches the camera provider and binds all three use cases to the view
 * lifecycle. The host's analyzer, capture listener and mode may arrive before or after that. Each
 * is stored and applied again when the view or the camera appears. cameraMode decides whether
 * frames reach the analyzer and which control is shown.
 */
package com.caldanor.contentstrack.fragment

import android.Manifest
import android.media.Image
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.classifier.ImageClassifier
import com.app.classification.Classification
import com.caldanor.contentstrack.databinding.CameraUiLayoutBinding
import com.caldanor.contentstrack.databinding.FragmentCameraBinding
import com.caldanor.contentstrack.extensions.loadImage
import com.caldanor.contentstrack.image.ImageAnalyzer
import com.caldanor.contentstrack.util.interfaces.camera.CameraMode
import com.caldanor.contentstrack.util.interfaces.camera.ICameraActionDelegate
import com.caldanor.contentstrack.util.interfaces.camera.ICameraModeDelegate
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * CameraX preview with capture, torch and thumbnail controls. The host sets an analyzer that runs
 * on the camera frames while the camera is in Analyze mode, and takes pictures through [capture].
 * The host must hold [REQUIRED_PERMISSIONS] before the fragment binds the camera.
 */
class CameraFragment : Fragment(), ICameraModeDelegate, ICameraActionDelegate {

    companion object {
        val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

    private lateinit var binding: FragmentCameraBinding
    private var uiBinding: CameraUiLayoutBinding? = null

    /**
     * Created for each view in onViewCreated and shut down in onDestroyView. Its single thread
     * runs the analyzer and the analyze() work one after another.
     */
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Set by bindCameraUseCases and cleared with the view; until then torch, capture and analysis
     * calls do nothing.
     */
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null

    private var analyzer: ImageAnalyzer? = null
    private var onCaptureClickListener: View.OnClickListener? = null

    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Empty hides both controls and keeps the analyzer paused.
     */
    private var cameraMode: CameraMode = CameraMode.Empty
    private var isTorchOn = false

    /**
     * Sets the analyzer that receives the camera frames; it is enabled only in Analyze mode.
     */
    fun setAnalyzer(analyzer: ImageAnalyzer) {
        this.analyzer = analyzer
        // Before the first view there is no executor; bindCameraUseCases attaches the stored
        // analyzer later.
        if (::cameraExecutor.isInitialized) {
            imageAnalysis?.setAnalyzer(cameraExecutor, analyzer)
        }
        applyCameraMode()
    }

    fun setOnCaptureClickListener(listener: View.OnClickListener) {
        onCaptureClickListener = listener
        // Without a view only the listener is stored, and onViewCreated puts it on the button.
        uiBinding?.cameraCaptureButton?.setOnClickListener(listener)
    }

    override fun setCameraMode(mode: CameraMode, value: Int?) {
        cameraMode = mode
        applyCameraMode()
    }

    override fun toggleTorch() {
        val camera = camera ?: return
        // Without a flash unit the flag is left unchanged.
        if (camera.cameraInfo.hasFlashUnit()) {
            isTorchOn = !isTorchOn
            camera.cameraControl.enableTorch(isTorchOn)
        }
    }

    override fun capture(options: ImageCapture.OutputFileOptions, callback: ImageCapture.OnImageSavedCallback) {
        // The saved callback runs on the main thread. If no camera is bound, the call is dropped
        // and the callback never runs.
        imageCapture?.takePicture(options, ContextCompat.getMainExecutor(requireContext()), callback)
    }

    override fun analyze(image: Image, callback: (Result<Classification>) -> Unit) {
        // Only an ImageClassifier analyzer can classify; with any other analyzer the callback is
        // never called.
        val classifier = analyzer as? ImageClassifier ?: return
        cameraExecutor.execute {
            // Only the first result is delivered, on the UI thread. An empty result list or a
            // detached fragment means no callback at all.
            classifier.classify(image, 0).firstOrNull()?.let { result ->
                activity?.runOnUiThread { callback(result) }
            }
        }
    }

    override fun scan() {
        // Scan is neither Analyze nor Capture, so the analyzer pauses and both controls are
        // hidden.
        setCameraMode(CameraMode.Scan)
    }

    /**
     * Makes the saved picture known to the media scanner, so other apps can see it.
     */
    override fun scanInternalMedia(uri: Uri) {
        val path = uri.path ?: return
        // For photo.jpg the extension is jpg; an unknown extension gives a null type.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path).extension)
        MediaScannerConnection.scanFile(requireContext().applicationContext, arrayOf(path), arrayOf(mimeType), null)
    }

    override fun setThumbnailImage(uri: Uri) {
        val thumbnail = uiBinding?.photoViewButton ?: return
        // Posted so the load runs on the view's thread; without controls nothing is shown.
        thumbnail.post { thumbnail.loadImage(uri) }
    }

    override fun getLensFacing(): Int = lensFacing

    /**
     * Frames reach the analyzer only in Analyze mode; the capture button is shown only in Capture
     * mode and the target icon only in Analyze mode.
     */
    private fun applyCameraMode() {
        if (cameraMode == CameraMode.Analyze) analyzer?.resume() else analyzer?.pause()
        uiBinding?.apply {
            cameraCaptureButton.visibility = if (cameraMode == CameraMode.Capture) View.VISIBLE else View.GONE
            cameraTargetIcon.visibility = if (cameraMode == CameraMode.Analyze) View.VISIBLE else View.GONE
        }
    }

    private fun bindCameraUseCases() {
        val provider = cameraProvider ?: return
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        val preview = Preview.Builder().build()
        val capture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .build()
        // With KEEP_ONLY_LATEST a slow analyzer sees only the newest frame, and older frames are
        // dropped.
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also { useCase -> analyzer?.let { useCase.setAnalyzer(cameraExecutor, it) } }

        // Unbinding first lets a repeat bind replace the earlier use cases instead of adding to
        // them.
        provider.unbindAll()
        // Tied to the view lifecycle, so the camera closes when the view is destroyed.
        camera = provider.bindToLifecycle(viewLifecycleOwner, cameraSelector, preview, capture, analysis)
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        imageCapture = capture
        imageAnalysis = analysis
        // A new binding starts with the torch off, so the flag is reset to match.
        isTorchOn = false
    }

    private fun setUpCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        providerFuture.addListener({
            // The provider can arrive after the view is gone, and binding is then skipped.
            if (view == null) return@addListener
            cameraProvider = providerFuture.get()
            // The back lens is preferred; without one the front lens is used.
            lensFacing = when {
                cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) == true -> CameraSelector.LENS_FACING_BACK
                else -> CameraSelector.LENS_FACING_FRONT
            }
            bindCameraUseCases()
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()

        // The controls are laid over the preview.
        uiBinding = CameraUiLayoutBinding.inflate(layoutInflater, binding.cameraContainer, true).apply {
            cameraCaptureButton.setOnClickListener(onCaptureClickListener)
            cameraTorchButton.setOnClickListener { toggleTorch() }
        }
        // Applies the stored mode now that the controls exist, which also hides both of them in
        // Empty mode.
        applyCameraMode()

        // Waits for the preview to be laid out before binding the camera to it.
        binding.previewView.post { setUpCamera() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The analyzer is paused and the executor stops taking work. The provider is kept for the
        // next view.
        analyzer?.pause()
        cameraExecutor.shutdown()
        uiBinding = null
        camera = null
        imageCapture = null
        imageAnalysis = null
    }
}
