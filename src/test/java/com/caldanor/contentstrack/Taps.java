/*
 * Acts on screens the way a user would under Robolectric. withText searches visible view trees for
 * exact text; click finds the nearest view with a click listener and then runs the main looper.
 * support chains the hidden way into support: Jobs in the drawer, the account action, About,
 * eleven taps on the version, then Support; enter then types a code and commits the fragment it
 * opens.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.settings.AboutActivity;
import com.caldanor.contentstrack.settings.MyAccountActivity;
import com.caldanor.contentstrack.support.SupportActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the tests do as a user on the screens: find text, tap, and the ways into account and support. */
final class Taps {
    private Taps() {
    }

    /** The shown view (of the screen's windows: activity, dialogs) whose text is the given text. */
    static View withText(Activity screen, String text) {
        // The main looper runs first, so text posted by pending work is on screen before the
        // search.
        ShadowLooper.idleMainLooper();
        View found = find(screen.getWindow().getDecorView(), text);
        // The latest dialog is searched only when nothing in the activity matched and that dialog
        // is showing; older dialogs are not searched.
        if (found == null && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        }
        return found;
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so matching text inside it is not
        // found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact on the text's string form; "Upload" does not match "Upload ".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first in child order, returning the first match found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view or the nearest parent that takes clicks, as a tap on it would. */
    static void click(View view) {
        assertNotNull(view);
        View target = view;
        // Climbs while the view has no click listener and its parent is a View; at the root it
        // stops and clicks that view even without a listener.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The Jobs screen (drawer) and its toolbar's account action. */
    static MyAccountActivity myAccount(MainActivity main) throws Exception {
        ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu().performIdentifierAction(R.id.main_menu_jobs, 0);
        ShadowLooper.idleMainLooper();
        // Selects the account item from the activity's options menu, which is assumed to exist
        // once Jobs is shown.
        shadowOf(main).clickMenuItem(R.id.action_user_account);
        return (MyAccountActivity) Registered.start(MyAccountActivity.class);
    }

    /** About's hidden gesture: more than ten taps on the version. */
    static SupportActivity support(MainActivity main) throws Exception {
        MyAccountActivity account = myAccount(main);
        click(account.findViewById(R.id.aboutView));
        AboutActivity about = (AboutActivity) Registered.start(AboutActivity.class);
        // Eleven taps, one more than ten, trigger the hidden entry into support.
        for (int i = 0; i < 11; i++) {
            about.findViewById(R.id.versionValue).performClick();
        }
        return (SupportActivity) Registered.start(SupportActivity.class);
    }

    /** Types the support code and taps Enter. */
    static void enter(SupportActivity support, String code) {
        ((TextView) support.findViewById(R.id.support_entry_code)).setText(code);
        click(support.findViewById(R.id.support_entry_enter));
        // Runs pending fragment transactions so the fragment opened by the code can be found by
        // its tag as soon as this returns.
        support.getSupportFragmentManager().executePendingTransactions();
    }
}
