package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.util.FilePathUtil;
import com.foound.widget.AmazingListView;
import com.google.android.material.navigation.NavigationView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Jobs 32 and 33: Review all items lists the task's items across rooms, searches them and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void reviewSearchAndDelete() throws Exception {
        TaskActivity task = PackOut.openTask();
        PackOut.addItems(PackOut.addRoom(task, "Kitchen"), "Desk lamp", "Sofa");

        ((NavigationView) task.findViewById(R.id.task_navigation_view)).getMenu()
                .performIdentifierAction(R.id.task_menu_review_all_items, 0);
        PackOut.waitFor(() -> task.findViewById(R.id.all_items_sort_spinner) != null);
        AmazingListView list = task.findViewById(R.id.amazing_listview);
        PackOut.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        Toolbar toolbar = task.findViewById(R.id.task_toolbar);
        PackOut.waitFor(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("lamp", false);
        PackOut.waitFor(() -> list.getAdapter().getCount() == 1);

        // Delete the lamp: its row and its folder go.
        String[] lamp = PackOut.rows("SELECT i._id, i.room_id, r.task_id FROM item i JOIN room r ON r._id = i.room_id WHERE description = 'Desk lamp'").get(0);
        FilePathUtil files = new FilePathUtil(RuntimeEnvironment.getApplication());
        files.setTaskID(Long.parseLong(lamp[2]));
        files.setRoomID(Long.parseLong(lamp[1]));
        files.setItemID(Long.parseLong(lamp[0]));
        File photo = new File(files.getItemDirectory(), "photo.jpg");
        assertTrue(photo.getParentFile().mkdirs());
        assertTrue(photo.createNewFile());
        list.setItemChecked(0, true);
        RoomsTest.contextMenu(list).performIdentifierAction(R.id.context_delete_item, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PackOut.waitFor(() -> PackOut.rows("SELECT _id FROM item").size() == 1 && !photo.exists());
        assertEquals("Sofa", PackOut.rows("SELECT description FROM item").get(0)[0]);
        assertFalse(photo.getParentFile().exists());
    }
}
