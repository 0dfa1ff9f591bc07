/*
 * Camera operations a host exposes: saving a photo, classifying a live frame, starting the code
 * scanner, analysing a stored image, updating the thumbnail and reading the lens facing. Capture
 * and analyze report back through callbacks supplied by the caller, not through return values.
 * analyze wraps its outcome in a Result, so a single callback handles both a classification and a
 * failure.
 */
package com.caldanor.contentstrack.util.interfaces.camera

import android.media.Image
import android.net.Uri

import androidx.camera.core.ImageCapture

import com.app.classification.Classification

interface ICameraActionDelegate {

    /**
     * Takes a picture with the given output options and reports the outcome to the callback.
     */
    fun capture(options: ImageCapture.OutputFileOptions, callback: ImageCapture.OnImageSavedCallback)

    /**
     * Classifies the given camera image and passes the result to the callback.
     */
    fun analyze(image: Image, callback: ((Result<Classification>) -> Unit))

    /**
     * Starts the QR/Barcode scanner.
     */
    fun scan()

    /**
     * Launches analysis on an image already present in internal memory
     */
    fun scanInternalMedia(uri: Uri)

    /**
     * Updates the thumbnail image with the one the given uri points to.
     */
    fun setThumbnailImage(uri: Uri)

    /**
     * Get the current lens facing of the camera
     */
    fun getLensFacing(): Int
}
