/*
 * Test helpers that act on the main screen's jobs list the way a user would. card polls the
 * RecyclerView's attached children until one shows the wanted title. drag feeds a view one gesture
 * made of a down, ten moves and an up, and advances the paused main looper between them. pull
 * builds on drag and then calls the refresh listener itself. tasks reads the stored tasks straight
 * from the repository, so tests can check what a screen action saved. All of them dispatch touches
 * and idle the main looper directly, so they must be called on the test's main thread.
 */
package com.caldanor.contentstrack;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory;
import com.caldanor.contentstrack.model.Task;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The user's hand on the main screen's jobs list: finds cards by their title, drags and pulls. */
final class JobsList {

    private JobsList() {
    }

    /** The card whose title (customer name, or job name) is the given text, once it is listed. */
    static RecyclerView.ViewHolder card(Activity screen, String title) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.jobsListRecyclerView);
        // The lambda returns null while no child matches, which the await call treats as not ready
        // yet, so the lookup waits for the list to be bound instead of failing on an empty first
        // pass.
        return SignIn.await(() -> {
            // Only children that are laid out are searched, so a card scrolled out of view is not
            // found.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView cardTitle = list.getChildAt(i).findViewById(R.id.card_title);
                // Children without a card_title, such as the section header at child 0, are
                // skipped; contentEquals compares against the CharSequence without converting it
                // to a String first.
                if (cardTitle != null && title.contentEquals(cardTitle.getText())) {
                    return list.getChildViewHolder(list.getChildAt(i));
                }
            }
            return null;
        });
    }

    /** A finger put down on the view at (x, y), moved by (dx, dy) in steps, and lifted. */
    static void drag(View view, float x, float y, float dx, float dy) {
        // Every event carries the same down time, so the view treats them all as one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each step is 16 ms after the last and moves a tenth of the way; with dy = 800, each step
        // moves 80 px, and step 10 ends at y + 800, the same point as the ACTION_UP below.
        for (int step = 1; step <= 10; step++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The one-second idle lets animations and callbacks posted by the gesture run before the
        // caller checks anything.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Pull-to-refresh on the jobs list. */
    static void pull(Activity screen) {
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh_layout);
        // The pull starts 10 px below the top, centred, and drags down 80% of the height; a 1000
        // px tall layout is pulled 800 px.
        drag(refresh, refresh.getWidth() / 2f, 10, 0, refresh.getHeight() * 0.8f);
        // The spinner's animation ends on a drawn frame, which starts the refresh; no frames are
        // drawn here, so the test stands in for that frame and hands the pull to the listener.
        try {
            // The listener is read from the layout's private field, so a failed lookup becomes an
            // AssertionError and fails the test.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs what the listener posted, such as the start of the sync.
        ShadowLooper.idleMainLooper();
    }

    /** The pack-out tasks stored on the device. */
    static List<Task> tasks() {
        // Each call builds a repository on the application context and returns what is stored at
        // that moment.
        return TaskDatabaseDAOFactory.INSTANCE.createTaskRepositoryInstance(RuntimeEnvironment.getApplication()).getTasks();
    }
}
