/*
 * Stand-in for Google Play services' barcode detector (see Detector): it decodes each frame with
 * ZXing core and reports the barcode it finds with its value, format and bounding box.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeDetector extends Detector<Barcode> {

    private static final Object[][] FORMATS = {
            {BarcodeFormat.CODE_128, Barcode.CODE_128}, {BarcodeFormat.CODE_39, Barcode.CODE_39},
            {BarcodeFormat.CODE_93, Barcode.CODE_93}, {BarcodeFormat.CODABAR, Barcode.CODABAR},
            {BarcodeFormat.DATA_MATRIX, Barcode.DATA_MATRIX}, {BarcodeFormat.EAN_13, Barcode.EAN_13},
            {BarcodeFormat.EAN_8, Barcode.EAN_8}, {BarcodeFormat.ITF, Barcode.ITF},
            {BarcodeFormat.QR_CODE, Barcode.QR_CODE}, {BarcodeFormat.UPC_A, Barcode.UPC_A},
            {BarcodeFormat.UPC_E, Barcode.UPC_E}, {BarcodeFormat.PDF_417, Barcode.PDF417},
            {BarcodeFormat.AZTEC, Barcode.AZTEC},
    };

    private final int formats;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    private BarcodeDetector(int formats) {
        this.formats = formats;
        List<BarcodeFormat> possible = new ArrayList<>();
        for (Object[] format : FORMATS) {
            if (formats == Barcode.ALL_FORMATS || (formats & (Integer) format[1]) != 0) {
                possible.add((BarcodeFormat) format[0]);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    public int getFormats() {
        return formats;
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        int width = frame.getMetadata().getWidth();
        int height = frame.getMetadata().getHeight();
        ByteBuffer buffer = frame.getGrayscaleImageData().duplicate();
        byte[] grey = new byte[width * height];
        buffer.rewind();
        buffer.get(grey);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(grey, width, height, 0, 0, width, height, false);
        try {
            // MultiFormatReader decodes one code, so a frame gives at most one barcode, under key
            // 0; the real detector reports every barcode it sees.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            found.put(0, new Barcode(result.getText(), toVisionFormat(result.getBarcodeFormat()), boundingBox(result.getResultPoints())));
        } catch (ReaderException e) {
            // No barcode in this frame.
        }
        return found;
    }

    private static int toVisionFormat(BarcodeFormat format) {
        for (Object[] pair : FORMATS) {
            if (pair[0] == format) {
                return (Integer) pair[1];
            }
        }
        return 0;
    }

    /**
     * Built from ZXing's result points: a one-dimensional code gives points on one row, so the box
     * has no height, and a QR code gives finder-pattern centres, so the box falls inside the code;
     * the real box bounds the whole code.
     */
    private static Rect boundingBox(ResultPoint[] points) {
        Rect box = null;
        for (ResultPoint point : points) {
            int x = Math.round(point.getX());
            int y = Math.round(point.getY());
            if (box == null) {
                box = new Rect(x, y, x, y);
            } else {
                box.union(x, y);
            }
        }
        return box == null ? new Rect() : box;
    }

    public static class Builder {
        private int formats = Barcode.ALL_FORMATS;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
