/*
 * End-to-end Robolectric test of adding items through object recognition. A signed-in user opens a
 * pack-out job, then its first room's items, then the camera screen. For each of two single-colour
 * pictures, the test feeds frames to the app's ItemClassifier on a worker thread, checks the
 * prediction, picks from the category sheet, types a description and saves. At the end it checks
 * each item's stored category, selector, description and photo file. The static picture field is
 * the state shared by the test and the PictureCapture shadow. settle mixes real sleeps with
 * main-looper idling because work also runs on other threads.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.HighSpeedVideoConfiguration;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemsActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.object_recognition.ItemClassifier;
import com.caldanor.contentstrack.object_recognition.ObjectRecognitionActivity;
import com.caldanor.contentstrack.object_recognition.ObjectRecognitionViewModel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

/**
 * From a room's item list, reached from the jobs list, the object recognition button opens
 * the camera screen; the camera (the test) looks at a picture of a sofa, the app's classifier
 * recognises it, the user takes it, picks the offered category/selector, describes it and adds the
 * item, which is saved with its photo; then, in the same camera session, a television.
 *
 * The camera device is played on Robolectric's camera2 shadows (CameraX binds and opens it), but
 * those deliver no frames and take no picture. So the test hands the analyzer the app registers
 * the picture's frames as CameraX does (image proxies, off the main thread), and
 * ImageCapture.takePicture (the one call shadowed here) writes the picture to the file the app
 * asked for and reports it saved to the app's callback on the app's executor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ObjectRecognitionTest.PictureCapture.class,
        instrumentedPackages = "androidx.camera.core.ImageCapture")
public class ObjectRecognitionTest {

    /**
     * Static rule: one stub server for the class.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    /** The placeholder model's reference colours for "sofa" and "television" (its 30th and 34th classes). */
    private static final int SOFA = 0x982ee6;
    private static final int TELEVISION = 0xe62ebf;

    /**
     * Static so the PictureCapture shadow, which is not created by the test, can read it;
     * addRecognised sets it before each capture.
     */
    static File picture;

    @Test
    public void recognisedItemsAreAddedWithTheirPhotos() throws Exception {
        MainActivity main = Registered.main();
        Application app = RuntimeEnvironment.getApplication();
        // Camera permission is granted before the camera screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The back camera is registered before CameraX looks for cameras.
        installBackCamera(app);
        RecyclerView.ViewHolder card = JobsList.card(main, "Sam Rivera");
        card.itemView.performClick();
        card.itemView.findViewById(R.id.open_job_btn).performClick();
        TaskActivity task = (TaskActivity) Registered.start(TaskActivity.class);
        ListView rooms = task.findViewById(R.id.amazing_listview);
        // Waits until both rooms of the job are listed.
        PackOut.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 2);
        // Opens the items of the first room.
        shadowOf(rooms).performItemClick(0);
        Activity items = Registered.start(ItemsActivity.class);
        items.findViewById(R.id.object_recognition_fab).performClick();
        ObjectRecognitionActivity camera = (ObjectRecognitionActivity) Registered.start(ObjectRecognitionActivity.class);
        // 20 rounds of 50 ms give CameraX about a second to bind to the camera.
        settle(20);

        long sofa = addRecognised(camera, SOFA, "Sofa", "Green corner sofa");
        // The second item is added in the same camera screen as the first.
        long tv = addRecognised(camera, TELEVISION, "Television", "Hallway TV 42in");

        // Each item's category and selector are the first option the sheet offered for that
        // prediction.
        assertArrayEquals(new String[] {"FRN", "SOFA", "Green corner sofa"},
                PackOut.rows("SELECT cat, sel, description FROM item WHERE _id = ?", sofa).get(0));
        assertArrayEquals(new String[] {"ELE", "TV", "Hallway TV 42in"},
                PackOut.rows("SELECT cat, sel, description FROM item WHERE _id = ?", tv).get(0));
        // Each item must have exactly one attachment, and that file must exist in the item's
        // folder.
        for (long item : new long[] {sofa, tv}) {
            List<String[]> photos = PackOut.rows("SELECT fileName FROM item_attachment WHERE item_id = ?", item);
            assertEquals(1, photos.size());
            // The folder is the one PackOut.file builds from the item's room id and item id.
            File folder = PackOut.file(PackOut.id("SELECT room_id FROM item WHERE _id = ?", item), item).getParentFile();
            assertTrue(new File(folder, photos.get(0)[0]).isFile());
        }
    }

    /**
     * The camera looks at a picture of the colour; the user adds the recognised object, takes the
     * first category offered, describes it and adds the item, and the host runs the service the
     * save started. Returns the new item's id.
     */
    private static long addRecognised(ObjectRecognitionActivity camera, int colour, String prediction, String description) throws Exception {
        picture = picture(colour);
        // The activity-scoped view model is the one the screen uses, so this is the classifier it
        // bound for analysis.
        ItemClassifier analyzer = new ViewModelProvider(camera).get(ObjectRecognitionViewModel.class).getItemClassifier();
        // Frames are analysed off the main thread, as CameraX does; join makes sure all five are
        // done before the prediction is read.
        Thread frames = new Thread(() -> {
            for (int i = 0; i < 5; i++) {
                analyzer.analyze(new Frame(picture));
            }
        });
        frames.start();
        frames.join();
        // Lets the classifier's result reach the prediction text on the main thread.
        settle(5);
        assertEquals(prediction, ((TextView) camera.findViewById(R.id.prediction_text)).getText().toString());

        camera.findViewById(R.id.add_prediction_layout).performClick();
        settle(20);
        DialogFragment options = (DialogFragment) camera.getSupportFragmentManager()
                .findFragmentByTag("CatSelListBottomSheetDialogFragment");
        // The list belongs to the sheet's dialog, so it is found there and not in the activity.
        RecyclerView list = options.requireDialog().findViewById(R.id.cat_sel_recycler_view);
        // Laid out by hand so that position 0 has a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(5);
        ((EditText) camera.findViewById(R.id.description)).setText(description);
        // The add_item menu action starts the save.
        shadowOf(camera).clickMenuItem(R.id.add_item);

        List<String[]> item = PackOut.rows("SELECT _id FROM item WHERE description = ?", description);
        // Polls up to 100 rounds of 50 ms, about 5 s, for the saved row; if none appears, get(0)
        // below throws and the test fails.
        for (int i = 0; i < 100 && item.isEmpty(); i++) {
            settle(1);
            item = PackOut.rows("SELECT _id FROM item WHERE description = ?", description);
        }
        AppHost.runStartedServices(RuntimeEnvironment.getApplication());
        return Long.parseLong(item.get(0)[0]);
    }

    /**
     * Each round sleeps 50 ms of real time so other threads can progress, then runs the main
     * looper's due tasks; settle(20) is about one second.
     */
    private static void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A picture file: the object, filling the view. */
    private static File picture(int rgb) throws Exception {
        // A 32 x 32 image filled with one colour; JPEG is lossy, so decoded pixels may differ
        // slightly from rgb.
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        // Each call writes a new temp file.
        File file = File.createTempFile("object", ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The device's back camera, as the camera service describes it. */
    private static void installBackCamera(Application app) throws Exception {
        // The keys are set through the shadow, because Robolectric's CameraCharacteristics is
        // built empty.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {0});
        // Outputs in the HAL's formats: YUV_420_888, BLOB (JPEG) and implementation-defined.
        int[] formats = {0x23, 0x21, 0x22};
        // Three sizes for each of the three formats.
        int[][] sizes = {{1280, 960}, {640, 480}, {320, 240}};
        StreamConfiguration[] outputs = new StreamConfiguration[9];
        StreamConfigurationDuration[] durations = new StreamConfigurationDuration[9];
        // i / 3 picks the format and i % 3 the size; for example, i = 4 gives formats[1] at 640 x
        // 480. Each entry has a minimum frame duration of 33,333,333 ns, about 1/30 s.
        for (int i = 0; i < 9; i++) {
            outputs[i] = new StreamConfiguration(formats[i / 3], sizes[i % 3][0], sizes[i % 3][1], false);
            durations[i] = new StreamConfigurationDuration(formats[i / 3], sizes[i % 3][0], sizes[i % 3][1], 33_333_333L);
        }
        // Only the first pair of arrays carries outputs; every other configuration group in the
        // map is empty.
        StreamConfiguration[] none = {};
        StreamConfigurationDuration[] noDurations = {};
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(
                outputs, durations, noDurations, none, noDurations, noDurations, none, noDurations, noDurations,
                none, noDurations, noDurations, none, noDurations, noDurations,
                new HighSpeedVideoConfiguration[0], null, false));
        // Registered as camera "0" with the shadow camera service.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    /** The camera taking a picture: what it sees is the picture file. */
    @Implements(ImageCapture.class)
    public static class PictureCapture {
        /**
         * Replaces takePicture: no capture pipeline runs, so the result is simply the current
         * picture.
         */
        @Implementation
        protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor,
                ImageCapture.OnImageSavedCallback callback) throws Exception {
            // Files.copy without options fails if the output file already exists, so each capture
            // needs a new file.
            Files.copy(picture.toPath(), options.getFile().toPath());
            // The saved callback runs on the executor the app passed, as it would after a real
            // capture.
            executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(options.getFile()))));
        }
    }

    /**
     * One analysis frame of the picture. CameraX's analysis frames are YUV_420_888, which ML Kit
     * turns into a bitmap through YuvImage.compressToJpeg, a native that Robolectric leaves
     * unimplemented even in native graphics; so the camera hands the frame over as a JPEG image,
     * which ML Kit also takes from the camera and native graphics decodes.
     */
    private static final class Frame implements ImageProxy, ImageInfo {
        private final JpegImage image;

        Frame(File file) {
            image = new JpegImage(file);
        }

        /**
         * Reporting JPEG makes consumers treat the single plane as compressed bytes, not pixel
         * rows.
         */
        @Override public int getFormat() { return ImageFormat.JPEG; }
        @Override public int getWidth() { return image.getWidth(); }
        @Override public int getHeight() { return image.getHeight(); }
        /**
         * close does nothing, so the same frame can be closed safely by every consumer.
         */
        @Override public void close() { }
        /**
         * The crop is always the whole image; setCropRect is ignored.
         */
        @Override public Rect getCropRect() { return new Rect(0, 0, getWidth(), getHeight()); }
        @Override public void setCropRect(Rect rect) { }
        @Override public Image getImage() { return image; }
        /**
         * The frame is its own ImageInfo, with timestamp 0 and rotation 0, so no rotation is
         * applied to it.
         */
        @Override public ImageInfo getImageInfo() { return this; }
        @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
        @Override public long getTimestamp() { return 0; }
        @Override public int getRotationDegrees() { return 0; }
        @Override public void populateExifData(ExifData.Builder builder) { }

        @Override
        public ImageProxy.PlaneProxy[] getPlanes() {
            // Wraps the image's single plane, passing strides and buffer straight through.
            Image.Plane plane = image.getPlanes()[0];
            return new ImageProxy.PlaneProxy[] {new ImageProxy.PlaneProxy() {
                @Override public int getRowStride() { return plane.getRowStride(); }
                @Override public int getPixelStride() { return plane.getPixelStride(); }
                @Override public ByteBuffer getBuffer() { return plane.getBuffer(); }
            }};
        }
    }

    /** The camera's image of the picture: one plane of JPEG bytes. */
    private static final class JpegImage extends Image {
        private final int width;
        private final int height;
        private final ByteBuffer bytes;

        JpegImage(File file) {
            try {
                // ImageIO decodes the file only to learn its size; any failure, including an
                // unreadable file, becomes an IllegalStateException.
                BufferedImage picture = ImageIO.read(file);
                width = picture.getWidth();
                height = picture.getHeight();
                byte[] jpeg = Files.readAllBytes(file.toPath());
                // After put, the buffer's position is at its end, which is why getPlanes rewinds a
                // duplicate.
                bytes = ByteBuffer.allocateDirect(jpeg.length).put(jpeg);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override public int getFormat() { return ImageFormat.JPEG; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { }

        @Override
        public Plane[] getPlanes() {
            // A duplicate shares the bytes but has its own position, so each caller reads from the
            // start without moving the position for the others.
            ByteBuffer buffer = bytes.duplicate();
            buffer.rewind();
            return new Plane[] {new Plane() {
                // Compressed data has no rows or pixels, so both strides are 0.
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            }};
        }
    }
}
