/*
 * Shared setup and helpers for photo tests of a pack-out task. Before each test the app is
 * registered, and the first synced task is opened in TaskActivity. Gallery is then installed as
 * the media-store provider, and its static lists are emptied so pictures from an earlier test do
 * not leak in. Tests move between screens with nav and next, force list layouts with layOut, and
 * find action-bar buttons with menuItemView. runServices executes started IntentServices by hand,
 * and finishWithResult hands a screen's result back to the task screen. Two shadows supply device
 * functions Robolectric lacks, so picture files can be read and shown.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity;
import com.caldanor.contentstrack.database.entities.TaskEntity;
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory;
import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.jobs.pack_out.images.ImageImportActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.util.FilePathUtil;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * For TaskPhotoTest, RoomPhotoTest and PhotoGalleryTest: photos of a pack-out task
 * and its rooms, through the image gallery, from the synced task opened as the jobs list opens it.
 * The device's camera app and media store are played here (Gallery): the camera "takes" a picture
 * by adding a JPEG file the test makes to the media store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhotoScreens.DeviceOs.class, PhotoScreens.DeviceImageDecoder.class})
public abstract class PhotoScreens {

    // A static class rule, run once for each test class that extends this one.
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    protected Application app;
    protected TaskActivity task;
    protected long taskId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        task = openPackOutTask();
        // Read back from the TaskIdKey extra that openPackOutTask put on the intent; -1 would mean
        // the extra was missing.
        taskId = task.getIntent().getLongExtra("TaskIdKey", -1);
        // Registered under MediaStore.AUTHORITY so the app's media-store queries and file opens
        // reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.pictures.clear();
        Gallery.added.clear();
    }

    protected void nav(int itemId) {
        NavigationView nav = task.findViewById(R.id.task_navigation_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        // Runs the work the menu action posted, so the caller sees the screen it navigated to.
        ShadowLooper.idleMainLooper();
    }

    /** On the import screen: taps the pictures (gallery mode) or keeps them all (camera), saves. */
    protected void importSelected(ImageImportActivity importer, boolean tapEach) throws Exception {
        RecyclerView photos = importer.findViewById(R.id.photoRecyclerView);
        // Both counts must match: the adapter can know the pictures before layout has made child
        // views, and the taps below go to child views.
        awaitTrue(() -> {
            layOut(photos);
            return photos.getAdapter().getItemCount() == Gallery.pictures.size()
                    && photos.getChildCount() == Gallery.pictures.size();
        });
        // With tapEach true every shown picture is tapped to select it (gallery mode); with false
        // nothing is tapped (camera mode).
        if (tapEach) {
            for (int i = 0; i < photos.getChildCount(); i++) {
                photos.getChildAt(i).performClick();
            }
        }
        // Save is a view in the action mode's bar, so it is found by searching the window's view
        // tree and clicked directly.
        View save = menuItemView(importer.getWindow().getDecorView(), R.id.action_save);
        assertNotNull(save);
        save.performClick();
        assertTrue(importer.isFinishing());
        // Runs the services the save started, so the imported rows and files exist when the caller
        // checks.
        runServices();
    }

    protected void finishWithResult(Activity screen) {
        screen.finish();
        // Finishing alone does not deliver the result under Robolectric, so the screen's intent,
        // result code and result intent are passed to the task screen by hand.
        shadowOf(task).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    protected List<TaskAttachmentEntity> taskImages() {
        return TaskDatabaseDAOFactory.INSTANCE.createAttachmentRepositoryInstance(app).getImageAttachments(taskId);
    }

    protected Long taskEntityImageId() {
        // A Long, so it can be null when the task row has no image id.
        return TaskDatabaseDAOFactory.INSTANCE.createTaskRepositoryInstance(app).getEntity(taskId).getImageId();
    }

    protected FilePathUtil taskFiles() {
        // setTaskID scopes the paths it builds to this task's attachments.
        FilePathUtil files = new FilePathUtil(app);
        files.setTaskID(taskId);
        return files;
    }

    protected static int listCount(Activity gallery) {
        RecyclerView list = gallery.findViewById(R.id.image_list);
        return list.getAdapter().getItemCount();
    }

    /** Registers, then opens the synced pack-out task the way the jobs list does. */
    static TaskActivity openPackOutTask() throws Exception {
        MainActivity main = Registered.main();
        // Polls until the initial sync has stored at least one task and takes the first one.
        TaskEntity task = SignIn.await(() -> TaskDatabaseDAOFactory.INSTANCE.createTaskRepositoryInstance(main)
                .getTaskEntities().stream().findFirst().orElse(null));
        FilePathUtil files = new FilePathUtil(main);
        files.setTaskID(task.getId());
        // The task id, job code and a FilePathUtil set to that task go in as extras; setUp reads
        // TaskIdKey back.
        main.startActivity(new Intent(main, TaskActivity.class).putExtra("TaskIdKey", task.getId())
                .putExtra("JobCodeKey", task.getJobCode()).putExtra("FilePathUtilIntentKey", files));
        return (TaskActivity) Registered.start(TaskActivity.class);
    }

    protected static <T extends Activity> T next(Class<T> cls) throws InterruptedException {
        return cls.cast(Registered.start(cls));
    }

    @SuppressWarnings("unchecked")
    protected void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Service service = Robolectric.buildService(cls, intent).create().get();
            Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
            service.onDestroy();
            ShadowLooper.idleMainLooper();
        }
    }

    /** A layout pass of a list, as the screen's next frame makes. */
    protected static void layOut(RecyclerView list) {
        // Measures with unspecified size, then lays the list out in a fixed 480 by 800 box, which
        // is what makes its child views and view holders exist.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    /** The shown view of a menu item (the action mode's bar). */
    protected static View menuItemView(View view, int itemId) {
        // Depth-first search that returns the first matching menu item view, or null when none is
        // shown.
        if (view instanceof MenuView.ItemView && ((MenuView.ItemView) view).getItemData().getItemId() == itemId) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = menuItemView(((ViewGroup) view).getChildAt(i), itemId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        // SignIn.await waits for a non-null value, so true maps to TRUE and false to null to keep
        // polling.
        SignIn.await(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    protected static File picture() throws Exception {
        // Each call writes a new 64 by 48 RGB JPEG file with a filled rectangle, so ImageIO gives
        // the app a real picture to decode.
        File file = File.createTempFile("camera", ".jpg");
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 32, 24);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The device's libcore: Robolectric has no Os.dup, which ExifInterface calls on a picture's descriptor. */
    @Implements(android.system.Os.class)
    public static class DeviceOs {
        @Implementation
        protected static java.io.FileDescriptor dup(java.io.FileDescriptor fd) {
            // Returns the same descriptor rather than a new one, so the duplicate and the original
            // are one descriptor.
            return fd;
        }
    }

    /**
     * The device's image decoder: Robolectric's lacks the descriptor form that SDK 35's ImageView
     * uses to show a picture file, so the file is read as a stream, which Robolectric's decodes.
     */
    @Implements(value = android.graphics.ImageDecoder.class, isInAndroidSdk = false)
    public static class DeviceImageDecoder extends org.robolectric.shadows.ShadowImageDecoder {
        @Implementation
        protected static android.graphics.ImageDecoder nCreate(java.io.FileDescriptor fd, long length,
                boolean preferAnimation, android.graphics.ImageDecoder.Source src) throws java.io.IOException {
            // Reads the descriptor as a stream through a 16 KiB buffer; the length argument is not
            // used.
            return nCreate(new java.io.FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
        }
    }

    /** The device's media store, as the gallery and the camera app fill it. */
    public static class Gallery extends ContentProvider {
        /**
         * pictures and added are parallel lists: added.get(i) is the time in seconds when
         * pictures.get(i) was added. Both are static, which is why setUp clears them.
         */
        static final List<File> pictures = new ArrayList<>();
        static final List<Long> added = new ArrayList<>();

        static void add(File picture) {
            pictures.add(picture);
            // Seconds, not milliseconds, so it compares directly with the time argument of the
            // query below.
            added.add(System.currentTimeMillis() / 1000);
            // Lets any observer of the images URI in the app see the new picture.
            RuntimeEnvironment.getApplication().getContentResolver()
                    .notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        }

        @Override public boolean onCreate() { return true; }

        /** Answers the app's one query: images added at or after a time (seconds), in its order. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Rows are filled as id then MIME type, so this assumes a two-column projection in
            // that order. The selection and sort order are not read, and rows come out in the
            // order the pictures were added.
            MatrixCursor cursor = new MatrixCursor(projection);
            // With no arguments every picture is returned. The id is the list index plus one, so
            // the first picture gets id 1.
            long since = args == null ? 0 : Long.parseLong(args[0]);
            for (int i = 0; i < pictures.size(); i++) {
                // At or after, so a picture added in the same second as the query time is
                // included; added 1000 with since 1000 is returned.
                if (added.get(i) >= since) {
                    cursor.addRow(new Object[]{i + 1L, "image/jpeg"});
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // The id from query, minus one, is the list index: a URI ending in 2 opens
                // pictures.get(1). A bad id or index is rethrown as IllegalArgumentException.
                int index = Integer.parseInt(uri.getLastPathSegment()) - 1;
                return ParcelFileDescriptor.open(pictures.get(index), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are ignored: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
