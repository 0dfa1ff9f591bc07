/*
 * Runs the support screen's create-inventory task for job code INV-1, asking for 2 rooms, 3 items
 * per room and 1 image each. The image comes from a single gallery picture served by a fake media
 * provider. It then checks the database by joining items and rooms back to the task's job code: 2
 * rooms, 6 items, and 6 attachments, each named like a non-empty file under the app's internal or
 * external directories. Last, it draws random category picks 200 times and checks that each one
 * falls within five fixed category, selector and description triples.
 */
package com.caldanor.contentstrack;

import static com.caldanor.contentstrack.Taps.click;
import static com.caldanor.contentstrack.Taps.enter;
import static com.caldanor.contentstrack.Taps.support;
import static com.caldanor.contentstrack.Taps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.caldanor.contentstrack.database.ContentsTrackDatabase;
import com.caldanor.contentstrack.model.Item;
import com.caldanor.contentstrack.support.SupportActivity;
import com.caldanor.contentstrack.support.inventory.SupportReplaceCatSelBuilder;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/** Support: generate a test inventory. */
@RunWith(RobolectricTestRunner.class)
public class SupportInventoryTest {
    /**
     * One stub back end serves the whole class.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void testInventoryHasRoomsAndItemsWithPictures() throws Exception {
        SupportActivity support = support(Registered.main());
        Application app = RuntimeEnvironment.getApplication();
        // Opens the create_inventory task first, so the fields looked up below belong to its form.
        enter(support, "create_inventory");
        ((TextView) support.findViewById(R.id.support_task_name)).setText("INV-1");
        ((CompoundButton) support.findViewById(R.id.main_level_checkbox)).setChecked(true);
        ((TextView) support.findViewById(R.id.main_level_rooms)).setText("2");
        ((TextView) support.findViewById(R.id.main_level_items)).setText("3");
        ((TextView) support.findViewById(R.id.main_level_images)).setText("1");

        // The gallery (a host) holds one picture; the user grants storage access and picks it.
        File picture = new File(app.getExternalFilesDir(null), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x30 JPEG is written, because Gallery only hands out this path as the
            // picture's DATA column.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowContentResolver.registerProviderInternal("media", new Gallery(picture.getPath()));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(support.findViewById(R.id.add_attachment_button));
        Intent pick = shadowOf(support).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked Uri is a media one; any query on it returns the JPEG path above.
        shadowOf(support).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        click(support.findViewById(R.id.start_button));
        // Robolectric does not run started services by itself, so the start click's work is run
        // here before waiting for the x_created message for INV-1.
        AppHost.runStartedServices(app);
        SignIn.await(() -> withText(support, support.getString(R.string.x_created, "INV-1")));

        ContentsTrackDatabase db = ContentsTrackDatabase.getInstance(app);
        // 2 rooms, as entered in main_level_rooms.
        assertEquals(2, count(db, "SELECT COUNT(*) FROM room r JOIN task t ON r.task_id = t._id WHERE t.job_code = ?"));
        // 2 rooms times 3 items gives 6 items.
        assertEquals(6, count(db, "SELECT COUNT(*) FROM item i JOIN room r ON i.room_id = r._id JOIN task t ON r.task_id = t._id WHERE t.job_code = ?"));
        Set<String> files = new HashSet<>();
        // Only file names are gathered, not paths, so an attachment matches any non-empty file of
        // that name under either root.
        collect(app.getFilesDir().getParentFile(), files);
        collect(app.getExternalFilesDir(null), files);
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT a.fileName FROM item_attachment a JOIN item i ON a.item_id = i._id "
                + "JOIN room r ON i.room_id = r._id JOIN task t ON r.task_id = t._id WHERE t.job_code = ?", new Object[] {"INV-1"})) {
            // One attachment per item: 6 items times 1 image.
            assertEquals(6, c.getCount());
            while (c.moveToNext()) {
                assertTrue(c.getString(0), files.contains(c.getString(0)));
            }
        }

        // A Replace item carries one attribute value of its type, however often the type was picked.
        SupportReplaceCatSelBuilder builder = new SupportReplaceCatSelBuilder(app);
        Set<String> picks = new HashSet<>();
        // 200 draws go into a set, so repeated picks collapse into one entry.
        for (int i = 0; i < 200; i++) {
            Item item = new Item();
            builder.setRandomDeptCatSubCatOnItem(item);
            picks.add(item.getCategory() + " " + item.getSelector() + " " + item.getDescription());
        }
        // containsAll only forbids picks outside the five; it does not require all five to appear.
        assertTrue(picks.toString(), Set.of("ELE TV 55 inch LED television", "ELE TV 65 inch LED television",
                "ELE LAP 8 GB Laptop", "ELE LAP 16 GB Laptop", "APP MW Microwave").containsAll(picks));
    }

    private static int count(ContentsTrackDatabase db, String sql) {
        // INV-1 is bound to the single ? in each query; a COUNT query returns one row, read from
        // column 0.
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query(sql, new Object[] {"INV-1"})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static void collect(File dir, Set<String> names) {
        // A null directory, such as absent external storage, or a failed listing contributes no
        // names.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isDirectory()) {
                    collect(f, names);
                } else if (f.length() > 0) {
                    names.add(f.getName());
                }
            }
        }
    }

    /** The device's media store, as the gallery answers it: one picture and its file. */
    private static final class Gallery extends ContentProvider {
        private final String path;

        Gallery(String path) {
            this.path = path;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Uri, projection, selection and sort order are ignored; every query gets one row with
            // one DATA column.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert yields null, and delete and update report 0 rows
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
