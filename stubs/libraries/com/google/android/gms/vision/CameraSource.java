/*
 * Stand-in for Google Play services' vision camera source (see Detector). The camera is a device
 * that isn't here: whoever plays it (a test) points it at a picture file with pointAt, and once
 * started the source hands that picture, as grey-level frames at the requested rate, to its
 * detector on a thread of its own, as the real source does. Pointed at nothing, starting fails
 * with an IOException, as a device without a usable camera does.
 */
package com.google.android.gms.vision;

import android.view.SurfaceHolder;

import android.content.Context;

import com.google.android.gms.common.images.Size;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

public class CameraSource {

    private static volatile File picture;

    private final Detector<?> detector;
    private final float fps;
    private Size previewSize;
    private volatile Thread frameThread;

    private CameraSource(Detector<?> detector, float fps) {
        this.detector = detector;
        this.fps = fps;
    }

    /**
     * Points the camera at a picture: the upright view the user sees, in the device's orientation.
     * Null takes the camera away.
     */
    public static void pointAt(File pictureFile) {
        picture = pictureFile;
    }

    /**
     * The holder is never used: nothing is drawn on its surface, where the real source shows the
     * camera preview there.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        File file = picture;
        BufferedImage image = file == null ? null : ImageIO.read(file);
        if (image == null) {
            throw new IOException("No camera is available");
        }
        int width = image.getWidth();
        int height = image.getHeight();
        ByteBuffer grey = ByteBuffer.allocate(width * height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                grey.put((byte) ((299 * r + 587 * g + 114 * b) / 1000));
            }
        }
        grey.rewind();
        // A back camera reports its preview size in the sensor's landscape orientation.
        previewSize = new Size(Math.max(width, height), Math.min(width, height));
        Frame frame = new Frame.Builder().setImageData(grey, width, height, 17).build();
        long interval = (long) (1000 / fps);
        Thread thread = new Thread(() -> {
            while (frameThread == Thread.currentThread()) {
                detector.receiveFrame(frame);
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "CameraSource frames");
        thread.setDaemon(true);
        frameThread = thread;
        thread.start();
        return this;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public void stop() {
        Thread thread = frameThread;
        frameThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void release() {
        stop();
    }

    public static class Builder {
        private final Detector<?> detector;
        private float fps = 30.0f;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        /**
         * Ignored, where the real builder turns on continuous autofocus when the camera has it.
         */
        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        /**
         * Ignored: the one picture stands for every camera, where the real builder chooses the
         * front or back camera.
         */
        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            this.fps = fps;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector, fps);
        }
    }
}
