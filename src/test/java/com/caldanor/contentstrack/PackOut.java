package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.caldanor.contentstrack.database.ContentsTrackDatabase;
import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemsActivity;
import com.caldanor.contentstrack.jobs.pack_out.room.RoomEditActivity;
import com.caldanor.contentstrack.util.FilePathUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Opens a pack-out task in TaskActivity as the jobs list does, follows the screens it starts and
 * reads back what the app stored, for the pack-out room and item tests.
 */
final class PackOut {

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    private PackOut() {
    }

    /**
     * Signs in, registers and syncs (Registered), then opens the company's pack-out task from the
     * main screen with the intent JobsFragment.openPackOutTask builds.
     */
    static TaskActivity openTask() throws Exception {
        MainActivity main = Registered.main();
        String[] task = rows("SELECT _id, job_code FROM task").get(0);
        long taskId = Long.parseLong(task[0]);
        FilePathUtil fileUtil = new FilePathUtil(main);
        fileUtil.setTaskID(taskId);
        Intent intent = new Intent(main, TaskActivity.class)
                .putExtra("TaskIdKey", taskId)
                .putExtra("JobCodeKey", task[1] == null ? "" : task[1])
                .putExtra("FilePathUtilIntentKey", fileUtil);
        main.startActivity(intent);
        return start(TaskActivity.class);
    }

    /** Adds a room on the task's Rooms page and returns the room's item list, which the app opens next. */
    static ItemsActivity addRoom(TaskActivity task, String name) throws Exception {
        task.findViewById(R.id.room_add_button).performClick();
        RoomEditActivity add = start(RoomEditActivity.class);
        ((EditText) add.findViewById(R.id.roomNameEditText)).setText(name);
        shadowOf(add).clickMenuItem(R.id.action_room_save);
        returnResult(task, add);
        return start(ItemsActivity.class);
    }

    /** Adds items with these descriptions on the room's add-item screen, then leaves it. */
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

    /** Runs the services the app started, as the host would, in order. */
    @SuppressWarnings("unchecked")
    static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Service service = Robolectric.buildService(cls, intent).create().get();
            if (service instanceof IntentService) {
                ReflectionHelpers.callInstanceMethod(IntentService.class, service, "onHandleIntent",
                        ReflectionHelpers.ClassParameter.from(Intent.class, intent));
            } else {
                service.onStartCommand(intent, 0, 1);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs the main looper until the condition holds (loaders and executors work on threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            // The clock moves on too, so that posted frames (data binding) run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The next activity the app started, which must be of the given class. */
    static Intent nextStarted(Class<? extends Activity> cls) throws InterruptedException {
        return Registered.started(cls);
    }

    /** Brings up the next activity the app started, as the system would. */
    static <T extends Activity> T start(Class<T> cls) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(cls, nextStarted(cls)).setup();
        ShadowLooper.idleMainLooper();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Leaves a screen the way the back key does, destroying it. */
    static void close(Activity activity) {
        activity.finish();
        CONTROLLERS.remove(activity).pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** Hands the finished child's result back to the activity that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        assertEquals(true, child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Rows of a query on the app's database, each column as text. */
    static List<String[]> rows(String sql, Object... args) {
        List<String[]> rows = new ArrayList<>();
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
