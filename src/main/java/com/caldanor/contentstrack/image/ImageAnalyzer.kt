/*
 * Adds an isEnabled flag to CameraX's ImageAnalysis.Analyzer; pause and resume only set that flag,
 * so it has effect only where an analyze implementation reads it.
 */
package com.caldanor.contentstrack.image

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

interface ImageAnalyzer : ImageAnalysis.Analyzer {

    var isEnabled: Boolean

    override fun analyze(image: ImageProxy)

    fun pause() {
        isEnabled = false
    }

    fun resume() {
        isEnabled = true
    }

}
