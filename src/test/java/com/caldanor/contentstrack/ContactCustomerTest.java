/*
 * Registers fake handler activities for the dial, view and send-to intents, then taps the phone,
 * address and e-mail parts of a job card and the phone row of the task's job info screen, checking
 * the intent each tap starts. The handlers make the app's implicit intents resolve. Started
 * intents are read in order from the application's queue by next, so each tap is followed by
 * exactly one check.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The customer's phone, address and e-mail on a job card and in job info open the device's apps. */
@RunWith(RobolectricTestRunner.class)
public class ContactCustomerTest {
    /**
     * As a class rule, the stub back end wraps every test of the class rather than being rebuilt
     * per test.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void cardAndJobInfoOpenDialerMapsAndMail() throws Exception {
        installApp("org.example.apps", Intent.ACTION_DIAL, "tel");
        // tel is registered for both DIAL and VIEW because the card's phone section starts
        // ACTION_DIAL while the job info phone row starts ACTION_VIEW, as the asserts below
        // expect.
        installApp("org.example.apps", Intent.ACTION_VIEW, "tel");
        installApp("org.example.apps", Intent.ACTION_VIEW, "geo");
        installApp("org.example.apps", Intent.ACTION_SENDTO, "mailto");
        MainActivity main = Registered.main();
        RecyclerView.ViewHolder card = JobsList.card(main, "Sam Rivera");
        card.itemView.performClick();

        card.itemView.findViewById(R.id.phone_section).performClick();
        // 555-0202 is the stub customer's number, carried as the tel: data URI.
        assertEquals("tel:555-0202", next(Intent.ACTION_DIAL).getDataString());
        card.itemView.findViewById(R.id.address_section).performClick();
        // Only the scheme is checked here, not how the address is written into the geo URI.
        assertEquals("geo", next(Intent.ACTION_VIEW).getData().getScheme());
        card.itemView.findViewById(R.id.email_section).performClick();
        Intent mail = next(Intent.ACTION_SENDTO);
        // The address travels in the EXTRA_EMAIL array, not in the mailto data, so the first
        // element is read.
        assertEquals("sam.rivera@example.test", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        card.itemView.findViewById(R.id.open_job_btn).performClick();
        TaskActivity task = (TaskActivity) Registered.start(TaskActivity.class);
        ((com.google.android.material.navigation.NavigationView) task.findViewById(R.id.task_navigation_view))
                .getMenu().performIdentifierAction(R.id.task_menu_job_info, 0);
        ShadowLooper.idleMainLooper();
        // The lambda gives null while the phone text differs and true once it reads 555-0202, so
        // the row is clicked only after job info has loaded.
        SignIn.await(() -> "555-0202".contentEquals(((android.widget.TextView) task.findViewById(R.id.job_info_phone)).getText()) ? true : null);
        task.findViewById(R.id.job_info_phone_row).performClick();
        assertEquals("tel:555-0202", next(Intent.ACTION_VIEW).getDataString());
    }

    /**
     * Pops the oldest started activity from the application's queue and checks its action. If
     * nothing was started, the intent is null and getAction throws, failing the test.
     */
    private static Intent next(String action) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    /** An app of the device that handles the action for the scheme. */
    private static void installApp(String pkg, String action, String scheme) {
        Application app = RuntimeEnvironment.getApplication();
        // The class name joins the package, scheme and action hash, so DIAL and VIEW for tel get
        // two distinct components. Repeating a pair reuses the same name, which
        // addActivityIfNotPresent tolerates.
        ComponentName activity = new ComponentName(pkg, pkg + "." + scheme + action.hashCode());
        IntentFilter filter = new IntentFilter(action);
        // startActivity adds CATEGORY_DEFAULT to implicit intents, and Android matches only
        // filters that declare it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }
}
