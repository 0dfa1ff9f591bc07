/*
 * Stand-in for TensorFlow Lite's Interpreter, whose native library loads only on Android (the
 * build leaves out the tensorflow-lite runtime and keeps its API and support libraries). It holds
 * only the members the app calls. It runs the placeholder model that ships as the app's asset
 * classification_model_v3.tflite, a text file: "input H W" gives the RGB input tensor's size
 * (float32 [1,H,W,3]), then each line gives one output class's reference colour "R G B". Run on an
 * image, it scores each class by how near the image's mean colour is to the class's colour
 * (softmax of minus the distance), into a float32 [1,classes] output.
 */
package org.tensorflow.lite;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Interpreter {

    private static final float TEMPERATURE = 16f;

    private final int[] inputShape;
    private final float[][] classColours;
    private boolean closed;

    public Interpreter(File modelFile, Options options) {
        this(read(modelFile));
    }

    public Interpreter(ByteBuffer model, Options options) {
        // Accepts any buffer, heap ones too, where the real constructor requires a direct buffer
        // in native order or a mapped file.
        this(text(model));
    }

    private Interpreter(String model) {
        int[] shape = null;
        List<float[]> colours = new ArrayList<>();
        for (String line : model.split("\n")) {
            String[] f = line.trim().split("\\s+");
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            } else if (f[0].equals("input")) {
                shape = new int[]{1, Integer.parseInt(f[1]), Integer.parseInt(f[2]), 3};
            } else {
                colours.add(new float[]{Float.parseFloat(f[0]), Float.parseFloat(f[1]), Float.parseFloat(f[2])});
            }
        }
        if (shape == null || colours.isEmpty()) {
            throw new IllegalArgumentException("Not a valid model: no input size or no classes");
        }
        inputShape = shape;
        classColours = colours.toArray(new float[0][]);
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read the model " + file, e);
        }
    }

    private static String text(ByteBuffer model) {
        ByteBuffer copy = model.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public Tensor getInputTensor(int index) {
        check(index);
        return new StandInTensor(inputShape);
    }

    public Tensor getOutputTensor(int index) {
        check(index);
        return new StandInTensor(new int[]{1, classColours.length});
    }

    public void run(Object input, Object output) {
        if (closed) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
        // Only a ByteBuffer input is taken and its size is not checked; the real run also takes
        // arrays and throws IllegalArgumentException on a size mismatch.
        FloatBuffer pixels = floats((ByteBuffer) input);
        int count = pixels.remaining() / 3;
        float[] mean = new float[3];
        for (int i = 0; i < count * 3; i++) {
            mean[i % 3] += pixels.get(i) / count;
        }
        float[] scores = new float[classColours.length];
        float sum = 0;
        for (int k = 0; k < scores.length; k++) {
            float dr = mean[0] - classColours[k][0], dg = mean[1] - classColours[k][1], db = mean[2] - classColours[k][2];
            scores[k] = (float) Math.exp(-Math.sqrt(dr * dr + dg * dg + db * db) / TEMPERATURE);
            sum += scores[k];
        }
        FloatBuffer out = floats((ByteBuffer) output);
        for (int k = 0; k < scores.length; k++) {
            out.put(k, scores[k] / sum);
        }
    }

    public void close() {
        closed = true;
    }

    private static FloatBuffer floats(ByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate().order(ByteOrder.nativeOrder());
        copy.rewind();
        return copy.asFloatBuffer();
    }

    private void check(int index) {
        if (index != 0) {
            throw new IllegalArgumentException("Invalid tensor index " + index + ": the model has one input and one output");
        }
    }

    public static class Options {
        /**
         * All options are ignored, where the real ones set threads and hardware delegates.
         */
        public Options setNumThreads(int numThreads) {
            return this;
        }

        public Options setUseXNNPACK(boolean useXNNPACK) {
            return this;
        }

        public Options setUseNNAPI(boolean useNNAPI) {
            return this;
        }
    }

    private static final class StandInTensor implements Tensor {
        private final int[] shape;

        StandInTensor(int[] shape) {
            this.shape = shape;
        }

        @Override
        public DataType dataType() {
            return DataType.FLOAT32;
        }

        @Override
        public int numDimensions() {
            return shape.length;
        }

        @Override
        public int numBytes() {
            return numElements() * 4;
        }

        @Override
        public int numElements() {
            int n = 1;
            for (int d : shape) {
                n *= d;
            }
            return n;
        }

        @Override
        public int[] shape() {
            return shape.clone();
        }

        @Override
        public int[] shapeSignature() {
            return shape.clone();
        }

        @Override
        public int index() {
            return 0;
        }

        @Override
        public String name() {
            return "";
        }

        @Override
        public QuantizationParams quantizationParams() {
            return new QuantizationParams(0f, 0);
        }

        @Override
        public ByteBuffer asReadOnlyBuffer() {
            // A fresh zeroed buffer on each call, never the tensor's data as in the real library.
            return ByteBuffer.allocateDirect(numBytes()).order(ByteOrder.nativeOrder()).asReadOnlyBuffer();
        }
    }
}
