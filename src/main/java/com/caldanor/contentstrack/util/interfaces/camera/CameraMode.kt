/*
 * Modes passed to ICameraModeDelegate.setCameraMode to switch camera behaviour.
 */
package com.caldanor.contentstrack.util.interfaces.camera

enum class CameraMode {
    Capture,
    Analyze,
    Scan,
    Empty
}
