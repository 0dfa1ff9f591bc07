/*
 * Finds the index of the first back-facing camera through the android.hardware.Camera API. It
 * scans indexes in ascending order, refills one CameraInfo object for each index, and returns -1
 * when none faces back.
 */
package com.caldanor.contentstrack.util;

import android.hardware.Camera;

public class CameraUtil {
    public static int getBackfacingCameraIndex() {
        int cameraIndex = -1;

        int numCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for (int ii = 0; ii < numCameras; ++ii) {
            Camera.getCameraInfo(ii, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraIndex = ii;
                break;
            }
        }

        return cameraIndex;
    }
}
