/*
 * Drives the item lookup from the main activity against a stub back end, then edits the found item
 * in its own activity. It types barcode 100002, waits for a single result, and builds the edit
 * activity from the intent the list click started. On one activity and form, in order, it checks
 * three things: a saved description reaches the server and the result intent, a cancelled cost
 * edit restores the field so a tab tap can switch tabs, and a camera picture written to the app's
 * output file is uploaded and counted on the images tab.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.model.web_api.StationItem;
import com.caldanor.contentstrack.networking.NetworkClientFactory;
import com.caldanor.contentstrack.networking.interfaces.stations.IItemLookupApi;
import com.caldanor.contentstrack.stations.ItemLookupFragment;
import com.caldanor.contentstrack.stations.ItemLookupRemoteDataSource;
import com.caldanor.contentstrack.stations.StationsListItem;
import com.caldanor.contentstrack.stations.item.StationItemActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** Edit an item online from a lookup result: its details, and a picture from the camera. */
@RunWith(RobolectricTestRunner.class)
public class StationItemTest {
    /**
     * One stub server serves the whole class; serverItem reads items back from it through the
     * app's own network client.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void editsAnItemsDescriptionAndAddsAPictureFromTheCamera() throws Exception {
        MainActivity main = Screens.main();
        Screens.drawer(main, R.id.main_menu_item_lookup);
        // The fragment is found by the tag it was added under, so the drawer step must come first;
        // requireView throws if the fragment has no view yet.
        View lookup = ((ItemLookupFragment) main.getSupportFragmentManager().findFragmentByTag("ItemLookupFragment")).requireView();
        Screens.type(lookup, R.id.item_box_id, "100002");
        lookup.findViewById(R.id.retrieve_details).performClick();
        RecyclerView list = lookup.findViewById(R.id.station_item_list);
        // The lookup answers asynchronously; waiting for exactly one row makes sure the barcode
        // matched one item before its first child is clicked.
        Screens.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.getChildAt(0).performClick();
        // The click only records the intent on the main activity's shadow, so the test builds and
        // sets up the edit activity from that recorded intent itself.
        StationItemActivity edit = Robolectric.buildActivity(StationItemActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Details: the server's item fills the form; a changed description is saved from the action mode.
        Screens.until(() -> Screens.text(edit.getWindow().getDecorView(), R.id.station_item_description).equals("Oak dining table"));
        Screens.type(edit.getWindow().getDecorView(), R.id.station_item_description, "Oak table with leaf");
        Screens.menu(edit, R.id.action_save);
        // A result intent being set is the signal that saving has finished.
        Screens.until(() -> shadowOf(edit).getResultIntent() != null);
        // The item is read from the server, not the form, so this proves the edit was sent.
        assertEquals("Oak table with leaf", serverItem("100002").getDescription());
        StationsListItem returned = shadowOf(edit).getResultIntent().getParcelableExtra("StationItem");
        assertEquals("Oak table with leaf", returned.getDescription());

        // A cost typed in its focused field, then cancelled with the action mode's close button: the
        // form is clean again, so a tap on the images tab goes there.
        View form = edit.getWindow().getDecorView();
        // The current cost is kept so the field can be compared with it after the cancel.
        String cost = Screens.text(form, R.id.station_item_reported_cost);
        form.findViewById(R.id.station_item_reported_cost).requestFocus();
        Screens.type(form, R.id.station_item_reported_cost, "520");
        // The close button lives in appcompat's action mode bar in the decor view, so this lookup
        // relies on the typing having opened that mode.
        form.findViewById(androidx.appcompat.R.id.action_mode_close_button).performClick();
        Screens.idle();
        assertEquals(cost, Screens.text(form, R.id.station_item_reported_cost));
        TabLayout tabs = edit.findViewById(R.id.station_item_tabs);
        // The TabLayout's first child is its tab strip; child 1 is the images tab, the same one
        // getTabAt(1) reads below.
        View imagesTab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        // The tab's centre in the layout's coordinates: left edge plus half the width, less the
        // scroll; left 200, width 100, scroll 0 gives 250.
        float x = imagesTab.getLeft() + imagesTab.getWidth() / 2f - tabs.getScrollX();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down then up at the same point goes through the layout's own touch handling, as a
            // finger tap would.
            tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, tabs.getHeight() / 2f, 0));
        }
        Screens.idle();
        assertEquals(1, tabs.getSelectedTabPosition());

        // Images: the camera app (played here) writes its picture where the app asked; it is uploaded.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera under id 0 in Robolectric's camera shadow, so camera
        // queries find one.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        edit.findViewById(R.id.station_item_image_take_pic_fab).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app created the file behind the output Uri; the test plays the camera app by writing
        // an 8x8 JPEG into it.
        File picture = pictureFile(edit, output);
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with no data intent, so the picture is known only through the output
        // file.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        // The images tab counts it once the server has stored it.
        Screens.until(() -> " (1)".equals(String.valueOf(tabs.getTabAt(1).getText())));
        assertEquals(1, serverItem("100002").getImageCount());
    }

    /** The file the app shared under the camera's output address (the app made it, empty). */
    private static File pictureFile(Activity app, Uri output) throws Exception {
        // The parent of the files directory is the app's data directory, so cache and other
        // subdirectories are searched too.
        File data = app.getFilesDir().getParentFile();
        File external = app.getExternalFilesDir(null);
        // Internal data is walked before external files; the first file whose name equals the
        // Uri's last path segment wins.
        for (File root : new File[] {data, external}) {
            try (Stream<Path> files = Files.walk(root.toPath())) {
                Path found = files.filter(f -> f.getFileName().toString().equals(output.getLastPathSegment())).findFirst().orElse(null);
                if (found != null) {
                    return found.toFile();
                }
            }
        }
        // A name found under neither root fails the test, showing the Uri.
        throw new AssertionError("no file behind " + output);
    }

    /**
     * A fresh remote data source built from the app's network factory asks the stub back end
     * directly; items[0] is the first match for the barcode.
     */
    private static StationItem serverItem(String barcode) {
        Application app = RuntimeEnvironment.getApplication();
        return new ItemLookupRemoteDataSource(NetworkClientFactory.Companion
                .createFactory(app).resolve(IItemLookupApi.class)).retrieveItemLookup(barcode).getContent().items[0];
    }
}
