/*
 * Stand-in for Google Play services' vision frame (see Detector): one camera picture as the
 * detectors read it, its grey levels row by row, with its size.
 */
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {

    private final ByteBuffer grayscaleImageData;
    private final Metadata metadata;

    private Frame(ByteBuffer grayscaleImageData, Metadata metadata) {
        this.grayscaleImageData = grayscaleImageData;
        this.metadata = metadata;
    }

    public ByteBuffer getGrayscaleImageData() {
        return grayscaleImageData;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class Metadata {
        private final int width;
        private final int height;

        Metadata(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {
        private ByteBuffer data;
        private int width;
        private int height;

        /** Grey levels, one byte a pixel, row by row (the Y plane of an NV21 picture). */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            // The format is ignored and nothing is checked, where the real builder rejects an
            // unsupported format or data smaller than width times height.
            this.data = data;
            this.width = width;
            this.height = height;
            return this;
        }

        public Frame build() {
            return new Frame(data, new Metadata(width, height));
        }
    }
}
