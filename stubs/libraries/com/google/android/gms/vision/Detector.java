/*
 * Stand-in for Google Play services' vision detector, which Maven Central doesn't serve. On a
 * device the detection runs inside Google Play services; here each detector does its work in the
 * test's JVM (BarcodeDetector decodes with ZXing core), and the camera source (CameraSource) hands
 * it the frames.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    /** Runs the detector on a frame from the camera source and hands what it found to the processor. */
    public void receiveFrame(Frame frame) {
        SparseArray<T> detected = detect(frame);
        Processor<T> current = processor;
        // With no processor the result is dropped, where the real detector throws
        // IllegalStateException.
        if (current != null) {
            current.receiveDetections(new Detections<>(detected));
        }
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
