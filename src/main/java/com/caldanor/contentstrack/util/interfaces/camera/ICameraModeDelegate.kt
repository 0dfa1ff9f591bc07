/*
 * Switches the CameraMode, with an optional integer argument, and toggles the torch.
 */
package com.caldanor.contentstrack.util.interfaces.camera

interface ICameraModeDelegate {
    fun setCameraMode(mode: CameraMode, value: Int? = null)

    fun toggleTorch()
}
