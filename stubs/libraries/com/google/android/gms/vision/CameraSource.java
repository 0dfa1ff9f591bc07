/*
 * Stand-in for Google Play services' vision camera source (see Detector). There is no camera
 * here, so starting it fails with an IOException, which the app shows as "unable to connect".
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

public class CameraSource {

    private final Size previewSize;

    private CameraSource(Size previewSize) {
        this.previewSize = previewSize;
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        throw new IOException("No camera is available");
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public void stop() {
    }

    public void release() {
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(null);
        }
    }
}
