/*
 * Static helpers that play the user on live screens. Each action is followed by idle(), so work
 * posted on the main looper is done before the next step. until() polls for answers that arrive
 * from other threads. menu() walks the decor view tree for a shown ActionMenuView holding the
 * item, which covers both the toolbar and an action mode bar.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.caldanor.contentstrack.main.MainActivity;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** What a user does on the screens of the station, lookup and tracking tests. */
final class Screens {

    private Screens() {
    }

    /** The main screen after sign-in, registration and sync, with what it opened over itself set aside. */
    static MainActivity main() throws Exception {
        MainActivity main = Registered.main();
        // Takes each started activity off the queue and idles, until no more were started. Later
        // getNextStartedActivity calls then see only what the test itself triggers.
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle();
        }
        return main;
    }

    /** Picks an entry of the main screen's navigation drawer. */
    static void drawer(MainActivity main, int menuId) {
        NavigationView nav = main.findViewById(R.id.main_navigation_view);
        nav.getMenu().performIdentifierAction(menuId, 0);
        idle();
    }

    /** Taps an entry of a menu on screen: the toolbar's or an action mode's. */
    static void menu(Activity activity, int itemId) {
        if (!menu(activity.getWindow().getDecorView(), itemId)) {
            fail("no menu on screen has that entry");
        }
        idle();
    }

    /**
     * Depth-first search in which the first shown ActionMenuView containing the item fires it.
     * Bars that are not shown are skipped, even when their menu has the same id.
     */
    private static boolean menu(View view, int itemId) {
        if (view instanceof ActionMenuView && view.isShown()
                && ((ActionMenuView) view).getMenu().findItem(itemId) != null) {
            ((ActionMenuView) view).getMenu().performIdentifierAction(itemId, 0);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (menu(((ViewGroup) view).getChildAt(i), itemId)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** How many suggestions an auto-complete field holds. */
    static int suggestions(View root, int id) {
        ListAdapter adapter = ((AutoCompleteTextView) root.findViewById(id)).getAdapter();
        // A field with no adapter yet counts as zero suggestions.
        return adapter == null ? 0 : adapter.getCount();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give about ten seconds, plus idling time, before the test
        // fails.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
