package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity;
import com.caldanor.contentstrack.database.entities.RoomEntity;
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity;
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory;
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory;
import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.jobs.pack_out.images.ImageGalleryActivity;
import com.caldanor.contentstrack.jobs.pack_out.images.ImageImportActivity;
import com.caldanor.contentstrack.model.TaskAttachment;
import com.caldanor.contentstrack.util.FilePathUtil;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Jobs 19, 29 and 30: photos of a pack-out task, its rooms and items, through the image gallery.
 * The device's camera app and media store are played here (Gallery): the camera "takes" a picture
 * by adding a JPEG file the test makes to the media store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhotosTest.DeviceOs.class, PhotosTest.DeviceImageDecoder.class})
public class PhotosTest {

    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    private Application app;
    private TaskActivity task;
    private long taskId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLog.stream = System.out; timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        task = openPackOutTask();
        taskId = task.getIntent().getLongExtra("TaskIdKey", -1);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.pictures.clear();
        Gallery.added.clear();
    }

    /** Job 19: job info, tap the image, add a picture from the gallery; it becomes the task's photo. */
    @Test
    public void galleryPictureBecomesTaskPhotoAndDisplayImage() throws Exception {
        Gallery.add(picture());
        nav(R.id.task_menu_job_info);
        task.findViewById(R.id.image_holder).performClick();
        ImageGalleryActivity gallery = next(ImageGalleryActivity.class);

        gallery.findViewById(R.id.add_from_gallery_button).performClick();
        importSelected(next(ImageImportActivity.class), true);

        List<TaskAttachmentEntity> rows = taskImages();
        assertEquals(1, rows.size());
        assertEquals(taskId, rows.get(0).getParentId());
        File file = new File(taskFiles().getTaskAttachmentFilePath(rows.get(0).getFileName()));
        assertTrue(file.length() > 0);
        awaitTrue(() -> listCount(gallery) == 1);

        finishWithResult(gallery);
        awaitTrue(() -> Long.valueOf(rows.get(0).getId()).equals(taskEntityImageId()));
    }

    /** Job 29: a room's images, take a photo with the camera app; it becomes the room's photo. */
    @Test
    public void cameraPhotoBecomesRoomPhoto() throws Exception {
        nav(R.id.task_menu_rooms);
        View roomImage = awaitView(task, R.id.roomImageView);
        roomImage.performClick();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ImageGalleryActivity gallery = next(ImageGalleryActivity.class);
        long roomId = gallery.getIntent().getLongExtra("ModelIDKey", -1);
        assertTrue(RoomDatabaseDAOFactory.INSTANCE.createRoomRepositoryInstance(app).getRoom(roomId).getTaskId() == taskId);
        gallery.invalidateOptionsMenu();
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.action_take_photo));
        ImageImportActivity importer = next(ImageImportActivity.class);

        Intent camera = shadowOf(importer).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", camera.getAction());
        Gallery.add(picture());
        shadowOf(importer).receiveResult(camera, Activity.RESULT_CANCELED, null);
        importSelected(importer, false);

        List<RoomAttachmentEntity> rows = RoomDatabaseDAOFactory.INSTANCE.createAttachmentRepositoryInstance(app)
                .getImageAttachments(roomId);
        assertEquals(1, rows.size());
        FilePathUtil files = taskFiles();
        files.setRoomID(roomId);
        assertTrue(new File(files.getRoomAttachmentFilePath(rows.get(0).getFileName())).length() > 0);
    }

    /** Job 30: comment one photo, make it the display image, delete the other. */
    @Test
    public void commentPrimaryAndDeleteChangeRowsAndFiles() throws Exception {
        Gallery.add(picture());
        Gallery.add(picture());
        nav(R.id.task_menu_job_info);
        task.findViewById(R.id.image_holder).performClick();
        ImageGalleryActivity gallery = next(ImageGalleryActivity.class);
        gallery.findViewById(R.id.add_from_gallery_button).performClick();
        importSelected(next(ImageImportActivity.class), true);
        awaitTrue(() -> listCount(gallery) == 2);
        List<TaskAttachmentEntity> before = taskImages();
        File first = new File(taskFiles().getTaskAttachmentFilePath(before.get(0).getFileName()));
        assertTrue(first.exists());

        RecyclerView list = gallery.findViewById(R.id.image_list);
        layOut(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        gallery.findViewById(R.id.image_comment_text_view).performClick();
        ((EditText) gallery.findViewById(R.id.image_comment_edit)).setText("Scorched corner");
        gallery.findViewById(R.id.edit_image_comment_accept_button).performClick();
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.action_set_display_image));

        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        runServices();

        try { awaitTrue(() -> taskImages().size() == 1 && "Scorched corner".equals(taskImages().get(0).getComment())); }
        catch (AssertionError e) { for (TaskAttachmentEntity r : taskImages()) System.out.println("ROW " + r); throw e; }
        assertEquals(before.get(1).getId(), taskImages().get(0).getId());
        assertFalse(first.exists());
        finishWithResult(gallery);
        awaitTrue(() -> Long.valueOf(before.get(1).getId()).equals(taskEntityImageId()));
    }

    // The user's steps --------------------------------------------------------------------------

    private void nav(int itemId) {
        NavigationView nav = task.findViewById(R.id.task_navigation_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
    }

    /** On the import screen: taps the pictures (gallery mode) or keeps them all (camera), saves. */
    private void importSelected(ImageImportActivity importer, boolean tapEach) throws Exception {
        RecyclerView photos = importer.findViewById(R.id.photoRecyclerView);
        awaitTrue(() -> {
            layOut(photos);
            return photos.getAdapter().getItemCount() == Gallery.pictures.size()
                    && photos.getChildCount() == Gallery.pictures.size();
        });
        if (tapEach) {
            for (int i = 0; i < photos.getChildCount(); i++) {
                photos.getChildAt(i).performClick();
            }
        }
        View save = menuItemView(importer.getWindow().getDecorView(), R.id.action_save);
        assertNotNull(save);
        save.performClick();
        assertTrue(importer.isFinishing());
        runServices();
    }

    private void finishWithResult(Activity screen) {
        screen.finish();
        shadowOf(task).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    // Rows and files ----------------------------------------------------------------------------

    private List<TaskAttachmentEntity> taskImages() {
        return TaskDatabaseDAOFactory.INSTANCE.createAttachmentRepositoryInstance(app).getImageAttachments(taskId);
    }

    private Long taskEntityImageId() {
        return TaskDatabaseDAOFactory.INSTANCE.createTaskRepositoryInstance(app).getEntity(taskId).getImageId();
    }

    private FilePathUtil taskFiles() {
        FilePathUtil files = new FilePathUtil(app);
        files.setTaskID(taskId);
        return files;
    }

    private static int listCount(Activity gallery) {
        RecyclerView list = gallery.findViewById(R.id.image_list);
        return list.getAdapter().getItemCount();
    }

    /** TEMPORARY until the Registered fixture lands: a task row and the jobs list's intent. */
    private TaskActivity openPackOutTask() {
        long id = TaskDatabaseDAOFactory.INSTANCE.createTaskRepositoryInstance(app).insert(new com.caldanor.contentstrack.database.entities.TaskEntity(
                0, "J-1", "Morgan Lee", null, null, null, null, null, null, null, null, null,
                "2026-12-05T13:05:00.000Z", com.caldanor.contentstrack.model.TaskStatus.Normal, -1L, null, null, null, null, null, 0));
        com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory.INSTANCE.createRoomRepositoryInstance(app)
                .insert(new com.caldanor.contentstrack.database.entities.RoomEntity(0, id, "Bedroom", 0, 0, -1L));
        FilePathUtil files = new FilePathUtil(app);
        files.setTaskID(id);
        Intent intent = new Intent(app, TaskActivity.class).putExtra("TaskIdKey", id).putExtra("JobCodeKey", "J-1")
                .putExtra("FilePathUtilIntentKey", files);
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    // The host ----------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @SuppressWarnings("unchecked")
    private void runServices() throws Exception {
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
    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    /** The shown view of a menu item (the action mode's bar). */
    private static View menuItemView(View view, int itemId) {
        if (view instanceof androidx.appcompat.view.menu.MenuView.ItemView
                && ((androidx.appcompat.view.menu.MenuView.ItemView) view).getItemData().getItemId() == itemId) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = menuItemView(group.getChildAt(i), itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View awaitView(Activity screen, int id) throws InterruptedException {
        return SignIn.await(() -> screen.findViewById(id));
    }

    private static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        SignIn.await(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    private static File picture() throws Exception {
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
            return nCreate(new java.io.FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
        }
    }

    /** The device's media store, as the gallery and the camera app fill it. */
    public static class Gallery extends ContentProvider {
        static final List<File> pictures = new ArrayList<>();
        static final List<Long> added = new ArrayList<>();

        static void add(File picture) {
            pictures.add(picture);
            added.add(System.currentTimeMillis() / 1000);
            RuntimeEnvironment.getApplication().getContentResolver()
                    .notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /** Answers the app's one query: images added at or after a time (seconds), in its order. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            long since = args == null ? 0 : Long.parseLong(args[0]);
            for (int i = 0; i < pictures.size(); i++) {
                if (added.get(i) >= since) {
                    cursor.addRow(new Object[]{i + 1L, "image/jpeg"});
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                int index = Integer.parseInt(uri.getLastPathSegment()) - 1;
                return ParcelFileDescriptor.open(pictures.get(index), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
