/*
 * Runs the barcode scanner end to end without a real camera. The camera is pointed at a generated
 * CODE_128 picture, the preview surface's lifecycle callbacks are fired by hand, and the main
 * looper is pumped until the scanner finishes. The scanner's result is then fed back to the
 * tracking screen that started it, whose location field must show the barcode's value. With no
 * picture set, the scanner must show its camera error and cancel. The camera permission is granted
 * first in both tests.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.caldanor.contentstrack.activity.TrackingEntryActivity;
import com.caldanor.contentstrack.barcode.BarcodeActivity;
import com.caldanor.contentstrack.barcode.BarcodeSurface;
import com.google.android.gms.vision.CameraSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * A scan button opens the barcode scanner; the camera (the test) shows it a picture of a
 * barcode, and the scanner returns the barcode's value to the screen that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    @After
    public void tearDown() {
        // Clears the picture after every test so that a later test, such as the no-camera case,
        // starts with nothing in front of the camera.
        CameraSource.pointAt(null);
    }

    @Test
    public void scannedBarcodeFillsTheCallersField() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraSource.pointAt(barcodePicture("LOC-0042"));
        Activity tracking = Robolectric.buildActivity(TrackingEntryActivity.class).setup().get();

        tracking.findViewById(R.id.to_location_id_scan_btn).performClick();
        // The intent the scan button started is reused both to build the scanner and to deliver
        // its result back to the tracking screen.
        Intent scan = shadowOf(tracking).getNextStartedActivityForResult().intent;
        Activity scanner = showCamera(Robolectric.buildActivity(BarcodeActivity.class, scan).setup().get());

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // Results are not routed automatically, so the scanner's result intent is handed back to
        // the tracking screen by hand.
        shadowOf(tracking).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals("LOC-0042", ((TextView) tracking.findViewById(R.id.new_location_id)).getText().toString());
    }

    @Test
    public void withoutACameraTheScannerSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity scanner = showCamera(Robolectric.buildActivity(BarcodeActivity.class).setup().get());

        assertEquals(View.VISIBLE, scanner.findViewById(R.id.unable_connect_to_camera).getVisibility());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }

    /** Plays the window system: the preview's surface appears, then frames run for a while. */
    private static Activity showCamera(Activity scanner) throws Exception {
        // Idling first lets the scanner attach its preview view and surface before the callbacks
        // are looked up.
        ShadowLooper.idleMainLooper();
        BarcodeSurface preview = scanner.findViewById(R.id.camera_preview);
        SurfaceView surface = (SurfaceView) preview.getChildAt(0);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Each registered callback gets surfaceCreated and then surfaceChanged at the preview's
        // size, the same order the window system uses.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, preview.getWidth(), preview.getHeight());
        }
        // Polls at most 100 times with 50 ms sleeps, about five seconds, and stops early once the
        // scanner finishes; the sleeps give time for frames processed off the main thread.
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return scanner;
    }

    private static File barcodePicture(String value) throws Exception {
        // A 300 by 120 module matrix; the picture below places it on a white 480 by 640 page.
        BitMatrix bars = new MultiFormatWriter().encode(value, BarcodeFormat.CODE_128, 300, 120);
        BufferedImage picture = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 640; y++) {
            for (int x = 0; x < 480; x++) {
                // Offsets 90 and 260 centre the barcode: 90 + 300 + 90 = 480 wide and 260 + 120 +
                // 260 = 640 high. For example, pixel (100, 270) reads bars (10, 10), and pixel
                // (50, 50) is outside the barcode and stays white.
                int bx = x - 90, by = y - 260;
                boolean black = bx >= 0 && by >= 0 && bx < 300 && by < 120 && bars.get(bx, by);
                picture.setRGB(x, y, black ? 0 : 0xffffff);
            }
        }
        // Temp file, so each test writes its own picture without a fixed path.
        File file = File.createTempFile("barcode", ".png");
        ImageIO.write(picture, "png", file);
        return file;
    }
}
