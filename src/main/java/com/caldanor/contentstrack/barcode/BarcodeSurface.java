package com.caldanor.contentstrack.barcode;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 *
 * This view does not override onMeasure. It contains a SurfaceView for the camera preview
 * and a BarcodeOverlay on top of it, both with a layout of match parent.
 * It handles the SurfaceView callbacks, basically invoking the start method on the
 * camera source when the surface is created.
 *
 */
public class BarcodeSurface extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Viewfinder side length bounds in view pixels, applied after the orientation ratio.
     */
    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 960;

    private final SurfaceView _surfaceView;
    private final BarcodeOverlay _overlay;
    private Rect _previewFrame;
    private CameraSource _cameraSource;
    private boolean _startRequested = false;
    private boolean _surfaceAvailable = false;
    private Rect _overlayFrame;

    private ICameraErrorListener _cameraErrorListener;

    public BarcodeSurface(Context context, AttributeSet attrs) {
        super(context, attrs);

        _surfaceView = new SurfaceView(context);
        _surfaceView.getHolder().addCallback(this);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                             FrameLayout.LayoutParams.MATCH_PARENT);
        addView(_surfaceView, layoutParams);

        _overlay = new BarcodeOverlay(context, null);
        addView(_overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                       FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private boolean isPortrait() {
        return (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * The camera starts only when both a start request and a surface exist, whichever happens
     * last. Clearing the request stops a later surfaceCreated from starting it twice.
     */
    private void startIfReady() throws IOException {
        if (_startRequested && _surfaceAvailable) {
            _cameraSource.start(_surfaceView.getHolder());
            _startRequested = false;
        }
    }

    /**
     * Example: a 1080x1920 portrait view gives 810 wide, within range, and 480 high, centred at
     * (135, 720)-(945, 1200). In landscape both sides use half the size.
     */
    public synchronized Rect getOverlayFrame(boolean recalculate) {
        if (_overlayFrame == null || recalculate) {
            Point frame = new Point(_overlay.getWidth(), _overlay.getHeight());

            int diffX, diffY;
            if (!isPortrait()) {
                diffX = findDesiredDimensionInRange(frame.x, MIN_FRAME_SIZE, MAX_FRAME_SIZE, 0.5f);
                diffY = findDesiredDimensionInRange(frame.y, MIN_FRAME_SIZE, MAX_FRAME_SIZE, 0.5f);
            } else {
                diffX = findDesiredDimensionInRange(frame.x, MIN_FRAME_SIZE, MAX_FRAME_SIZE, 0.75f);
                diffY = findDesiredDimensionInRange(frame.y, MIN_FRAME_SIZE, MAX_FRAME_SIZE, 0.25f);
            }

            int leftX = (frame.x - diffX) / 2;
            int topY = (frame.y - diffY) / 2;
            _overlayFrame = new Rect(leftX, topY, leftX + diffX, topY + diffY);
        }

        return _overlayFrame;
    }

    public synchronized Rect getPreviewFrame() {
        // Cached on first use and never recalculated, so later surface size changes do not update
        // it.
        if (_previewFrame == null) {
            Rect overlayFrame = getOverlayFrame(false);
            if (overlayFrame == null) {
                return null;
            }

            Rect previewFrame = new Rect(overlayFrame);

            Size cameraPreviewSize = _cameraSource.getPreviewSize();
            Size viewSize = new Size(_overlay.getWidth(), _overlay.getHeight());

            // Converts view coordinates to camera preview coordinates. In portrait the preview's
            // axes are swapped relative to the view, so width and height are crossed.
            if (isPortrait()) {
                previewFrame.left = previewFrame.left * cameraPreviewSize.getHeight() / viewSize.getWidth();
                previewFrame.right = previewFrame.right * cameraPreviewSize.getHeight() / viewSize.getWidth();
                previewFrame.top = previewFrame.top * cameraPreviewSize.getWidth() / viewSize.getHeight();
                previewFrame.bottom = previewFrame.bottom * cameraPreviewSize.getWidth() / viewSize.getHeight();
            } else {
                previewFrame.left = previewFrame.left * cameraPreviewSize.getWidth() / viewSize.getWidth();
                previewFrame.right = previewFrame.right * cameraPreviewSize.getWidth() / viewSize.getWidth();
                previewFrame.top = previewFrame.top * cameraPreviewSize.getHeight() / viewSize.getHeight();
                previewFrame.bottom = previewFrame.bottom * cameraPreviewSize.getHeight() / viewSize.getHeight();
            }

            _previewFrame = previewFrame;
        }
        return _previewFrame;
    }

    public void release() {
        if (_cameraSource != null) {
            _cameraSource.release();
            _cameraSource = null;
        }
    }

    public void setCameraErrorListener(ICameraErrorListener cameraErrorListener) {
        _cameraErrorListener = cameraErrorListener;
    }

    public void start(CameraSource cameraSource) throws IOException {
        if (_cameraSource != null) {
            stop();
        }

        _cameraSource = cameraSource;

        if (_cameraSource != null) {
            _startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (_cameraSource != null) {
            _cameraSource.stop();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        // The frame is recomputed on every surface size change, since orientation or layout may
        // have changed.
        Rect frame = getOverlayFrame(true);
        _overlay.SetFrame(frame);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        _surfaceAvailable = true;
        try {
            startIfReady();
        } catch (Exception ex) {
            // Start failures are reported to the listener rather than thrown, because this
            // callback cannot throw checked exceptions.
            if (_cameraErrorListener != null) {
                _cameraErrorListener.OnCameraError();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        _surfaceAvailable = false;
    }

    /**
     * Multiplies the dimension by a ratio to determine the desired size of a side of the frame. If the ratio value
     * would produce a value outside the range, the appropriate min or max value is returned.
     *
     * @param dim        The dimension of the side of the parent area you are referencing
     * @param minFrame   The minimum size of the side of the frame
     * @param maxFrame   The maximum size of the side of the frame
     * @param ratio      The value to multiply by the dim to determine a desired size of the side of the frame
     * @return           The size of the side of the frame that is in range between min and max.
     */
    private static int findDesiredDimensionInRange(int dim, int minFrame, int maxFrame, float ratio) {
        // Truncates toward zero before clamping; for example 1000 * 0.25 gives 250, which stays,
        // and 700 * 0.25 gives 175, raised to 240.
        int dimension = (int) (dim * ratio);
        if (dimension < minFrame) {
            dimension = minFrame;
        } else if (dimension > maxFrame) {
            dimension = maxFrame;
        }
        return dimension;
    }

    public interface ICameraErrorListener {
        void OnCameraError();
    }
}
