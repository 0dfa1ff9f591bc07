/*
 * Robolectric tests of the PIN lock screen, driven by tapping its pad. The first test is a full
 * run: five wrong PINs lock the screen and are stored in preferences, a boot broadcast clears
 * them, the user picker switches to a second user, and only that user's PIN finishes the screen.
 * The second test checks that wrong PINs still count after the activity is paused and resumed.
 * Assertions read PreferenceReader as well as the views, so they check what the lock screen
 * stored, not only what it shows.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.lock.LockActivity;
import com.caldanor.contentstrack.lock.user_selection.UserSelectionActivity;
import com.caldanor.contentstrack.settings.PreferenceReader;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The lock screen locks out after five wrong PINs, a reboot clears the lock-out,
 * another user is picked and unlocks with their own PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void wrongPinsLockOutRebootClearsItAndAnotherUserUnlocks() throws Exception {
        // Registers the users that the lock screen and the user picker list.
        Registered.main();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceReader prefs = new PreferenceReader(app);

        // setup() takes the activity through create, start and resume.
        ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class).setup();
        for (int i = 0; i < 5; i++) {
            type(lock.get(), "0000");
        }
        assertEquals(View.VISIBLE, lock.get().findViewById(R.id.login_locked_text_view).getVisibility());
        assertFalse(lock.get().findViewById(R.id.pin_button_1).isEnabled());
        lock.pause();
        assertEquals(5, prefs.getFailedLoginAttempts());
        // A non-negative start time marks the lock-out as started; -1 below means no lock-out.
        assertTrue(prefs.getLockedStartTimeInMilliseconds() >= 0);

        // The boot intent goes to the app's receivers, which reset both stored values.
        AppHost.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(0, prefs.getFailedLoginAttempts());
        assertEquals(-1L, prefs.getLockedStartTimeInMilliseconds());

        lock = Robolectric.buildActivity(LockActivity.class).setup();
        lock.get().findViewById(R.id.select_user_text_view).performClick();
        Activity users = Registered.start(UserSelectionActivity.class);
        RecyclerView list = users.findViewById(R.id.user_selection_list);
        // Waits until the adapter holds all three users.
        SignIn.await(() -> list.getAdapter().getItemCount() == 3 ? true : null);
        // Robolectric does not lay views out on its own; without the measure and layout,
        // findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 1 is the second user, whose email is checked below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking a user finishes the picker.
        assertTrue(users.isFinishing());
        assertEquals("bob@caldanor.test", prefs.getCurrentUserEmail());

        // The lock screen is restarted so it shows again with the newly chosen user.
        lock.pause().stop().restart().start().resume();
        // The first user's PIN no longer unlocks once another user is chosen.
        type(lock.get(), Registered.PIN);
        assertFalse(lock.get().isFinishing());
        type(lock.get(), "2468");
        assertTrue(lock.get().isFinishing());
    }

    @Test
    public void wrongPinsCountAcrossLeavingTheLockScreen() throws Exception {
        ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class).setup();
        // Four wrong PINs stay one short of the five that lock the screen, so the lock after the
        // restart shows the count was kept.
        for (int i = 0; i < 4; i++) {
            type(lock.get(), "0000");
        }
        lock.pause().stop().restart().start().resume();
        type(lock.get(), "0000");
        assertEquals(View.VISIBLE, lock.get().findViewById(R.id.login_locked_text_view).getVisibility());
        assertFalse(lock.get().findViewById(R.id.pin_button_1).isEnabled());
    }

    /**
     * Taps the pad button tagged with each digit, then idles once, so checks run after the whole
     * PIN has been handled.
     */
    private static void type(Activity lock, String pin) {
        for (char digit : pin.toCharArray()) {
            lock.findViewById(R.id.pin_pad).findViewWithTag(String.valueOf(digit)).performClick();
        }
        ShadowLooper.idleMainLooper();
    }
}
