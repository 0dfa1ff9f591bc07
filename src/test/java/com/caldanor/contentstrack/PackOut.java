/*
 * Walks the pack-out screens as a user does and reads back what they store, for the room and item
 * tests. Activities are built with Robolectric from the intent the previous screen started, kept
 * in CONTROLLERS so close() can run the rest of their lifecycle, and results go back to the parent
 * through returnResult(), since nothing delivers them on its own. waitFor() advances the main
 * looper and its clock so background work and data binding frames finish. rows(), id() and file()
 * read the app's database and photo folders to check what the screens left.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import com.caldanor.contentstrack.database.ContentsTrackDatabase;
import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.*;
import com.caldanor.contentstrack.jobs.pack_out.room.RoomEditActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.util.FilePathUtil;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.function.*;

/** Steps of the pack-out room and item tests: the screens as a user works them, and the rows they leave. */
final class PackOut {

    /**
     * Maps each activity start() built to its controller; close() removes and destroys it, so only
     * activities built by start() can be closed here.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    private PackOut() {
    }

    /** Registers, then opens the synced pack-out task from the main screen as JobsFragment does. */
    static TaskActivity openTask() throws Exception {
        MainActivity main = Registered.main();
        // Takes the first task row, so this relies on the synced pack-out task coming first; a
        // null job_code is passed on as an empty string.
        String[] task = rows("SELECT _id, job_code FROM task").get(0);
        FilePathUtil fileUtil = new FilePathUtil(main);
        // The FilePathUtil gets the task id before it goes into the intent as an extra next to the
        // task id and job code.
        fileUtil.setTaskID(Long.parseLong(task[0]));
        main.startActivity(new Intent(main, TaskActivity.class).putExtra("TaskIdKey", Long.parseLong(task[0]))
                .putExtra("JobCodeKey", task[1] == null ? "" : task[1]).putExtra("FilePathUtilIntentKey", fileUtil));
        // Builds TaskActivity from the intent the main screen recorded as started, not from the
        // one created here.
        return start(TaskActivity.class);
    }

    /** Adds a room with the Rooms page's add button; returns its item list, which opens next. */
    static ItemsActivity addRoom(TaskActivity task, String name) throws Exception {
        task.findViewById(R.id.room_add_button).performClick();
        RoomEditActivity add = start(RoomEditActivity.class);
        ((EditText) add.findViewById(R.id.roomNameEditText)).setText(name);
        shadowOf(add).clickMenuItem(R.id.action_room_save);
        // The save menu finishes the edit screen with a result; delivering it to the task screen
        // makes that screen start the room's item list, which is built next.
        returnResult(task, add);
        return start(ItemsActivity.class);
    }

    /**
     * Opens the add-item screen once and saves each description in turn: saving clears the field,
     * and waiting for it to empty shows the save finished before the next text is typed.
     * Descriptions A and B give two saves on one screen, then the screen is closed.
     */
    static void addItems(ItemsActivity items, String... descriptions) throws Exception {
        items.findViewById(R.id.add_item_fab).performClick();
        ItemActivity add = start(ItemActivity.class);
        EditText description = add.findViewById(R.id.description);
        for (String text : descriptions) {
            description.setText(text);
            shadowOf(add).clickMenuItem(R.id.action_save);
            waitFor(() -> description.getText().length() == 0);
        }
        close(add);
    }

    /** Runs the main looper (and its clock, for data binding's frames) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 750 rounds of 20 ms of looper time plus 20 ms of real sleep, about 15 s of wall
        // time, before failing. The condition is checked after idling, so even one already true
        // costs a round.
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static <T extends Activity> T start(Class<T> cls) throws Exception {
        // setup() runs create, start, resume and makes the activity visible; idling then drains
        // work it posted before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, Registered.started(cls)).setup();
        ShadowLooper.idleMainLooper();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    static void close(Activity activity) {
        activity.finish();
        // finish() alone does not run the lifecycle under Robolectric, so the controller drives
        // pause, stop and destroy; an activity not in CONTROLLERS makes remove return null and
        // this throw.
        CONTROLLERS.remove(activity).pause().stop().destroy();
    }

    static void returnResult(Activity parent, Activity child) {
        // The child must already have called finish(); its request intent, result code and result
        // data reach the parent as onActivityResult, then the looper runs whatever the parent
        // posted.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    static Menu contextMenu(AbsListView list) {
        // Reads AbsListView's private mChoiceActionMode by reflection to reach the menu of the
        // action mode that multi-choice selection opened; the list offers no getter for it.
        return ((android.view.ActionMode) ReflectionHelpers.getField(list, "mChoiceActionMode")).getMenu();
    }

    /**
     * Confirms the most recent dialog; it must be an AppCompat AlertDialog or the cast fails.
     */
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Waits until the adapter has a position the predicate accepts, selects the first such one,
     * then waits until the spinner reports it. The one-element array lets the lambda hand the
     * position out.
     */
    static void choose(Spinner spinner, IntPredicate match) throws InterruptedException {
        int[] found = {-1};
        waitFor(() -> {
            for (int p = 0; spinner.getAdapter() != null && p < spinner.getAdapter().getCount(); p++) {
                if (match.test(p)) {
                    found[0] = p;
                    return true;
                }
            }
            return false;
        });
        spinner.setSelection(found[0]);
        waitFor(() -> spinner.getSelectedItemPosition() == found[0]);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        // Depth first with children before the root itself, so a matching group is returned only
        // when none of its descendants match; null when nothing in the tree matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(root) ? (T) root : null;
    }

    /** A photo in the folder of a room or (with an item id) an item, as the camera leaves one. */
    static File photo(long roomId, long itemId) throws Exception {
        File photo = file(roomId, itemId);
        // mkdirs returns false when the folder already exists, so this needs a fresh folder and a
        // file not yet there.
        assertTrue(photo.getParentFile().mkdirs() && photo.createNewFile());
        return photo;
    }

    static File file(long roomId, long itemId) {
        FilePathUtil files = new FilePathUtil(RuntimeEnvironment.getApplication());
        // The task id comes from the room's row, so the room must already exist or the lookup
        // fails.
        files.setTaskID(id("SELECT task_id FROM room WHERE _id = ?", roomId));
        files.setRoomID(roomId);
        files.setItemID(itemId);
        // A negative item id picks the room's folder, otherwise the item's: file(5, -1) gives
        // photo.jpg in room 5's folder.
        return new File(itemId < 0 ? files.getRoomDirectory() : files.getItemDirectory(), "photo.jpg");
    }

    static long id(String sql, Object... args) {
        // First column of the first row parsed as a long; no rows or a null value make this throw.
        return Long.parseLong(rows(sql, args).get(0)[0]);
    }

    /** Rows of a query on the app's database, as text. */
    static List<String[]> rows(String sql, Object... args) {
        List<String[]> rows = new ArrayList<>();
        // Goes through the app's own database instance and open helper, so it sees what the
        // screens wrote. Every value is read as text, so a SQL NULL becomes null.
        try (Cursor c = ContentsTrackDatabase.Companion.getInstance(RuntimeEnvironment.getApplication())
                .getOpenHelper().getReadableDatabase().query(sql, args)) {
            while (c.moveToNext()) {
                String[] row = new String[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = c.getString(i);
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
