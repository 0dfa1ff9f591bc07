/*
 * Drives a fresh install through the welcome, sign-in, registration, fingerprint-offer and
 * PIN-lock screens using only taps and typed text. Screen hand-offs go through started and start.
 * The app's started-activity intents are drained into PENDING, the one for the wanted class is
 * taken out, and Robolectric builds that screen from it. The OpenID sign-in is completed in
 * playBrowser through AppAuth's activity, a plain HTTP request to the authorize page and the
 * redirect receiver. The helpers must run in order, because each expects the screen the previous
 * one left.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.caldanor.contentstrack.auth.AuthActivity;
import com.caldanor.contentstrack.auth.AuthSession;
import com.caldanor.contentstrack.lock.LockActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.networking.config.Environment;
import com.caldanor.contentstrack.networking.config.Region;
import com.caldanor.contentstrack.register.RegisterDeviceActivity;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Takes a fresh install through the welcome, sign-in and registration screens as a user does, on
 * the stand-in server (TEST environment), and unlocks the main screen. The test plays the browser
 * of the OpenID sign-in. Tests of later jobs start from {@link #main()}.
 */
public final class Registered {

    public static final String EMAIL = "alice@caldanor.test";
    public static final String PIN = "1234";

    /**
     * Intents for screens nobody has asked for yet are kept here across calls to started; nothing
     * in this class empties it.
     */
    private static final List<Intent> PENDING = new ArrayList<>();

    private Registered() {
    }

    /** Signs in as alice, registers the device, syncs and unlocks: the main screen, ready for use. */
    public static MainActivity main() throws Exception {
        RegisterDeviceActivity register = signIn(EMAIL);
        register(register, "Tablet 1");
        // The negative button declines the fingerprint offer, so the PIN lock is used for
        // unlocking.
        answerFingerprintOffer(AlertDialog.BUTTON_NEGATIVE);
        MainActivity main = (MainActivity) start(MainActivity.class);
        unlock(PIN);
        return main;
    }

    /** From the launcher to the registration screen: Login, the hidden TEST setting, the browser. */
    public static RegisterDeviceActivity signIn(String email) throws Exception {
        // The key store, network and browser must be set up before launch, because AppAuth needs a
        // browser package to open the authorize page.
        DeviceKeyStore.install();
        AppHost.online();
        installBrowser();
        Activity welcome = AppHost.launch();
        welcome.findViewById(R.id.go_to_register_btn).performClick();
        AuthActivity auth = (AuthActivity) start(AuthActivity.class);
        // Five taps on this button are how this helper shows the hidden region and environment
        // settings.
        for (int i = 0; i < 5; i++) {
            auth.findViewById(R.id.enable_server_settings_button).performClick();
        }
        ((Spinner) auth.findViewById(R.id.region_spinner)).setSelection(Region.G0.ordinal());
        ((Spinner) auth.findViewById(R.id.environment_spinner)).setSelection(Environment.TEST.ordinal());
        // Idles one second of main-looper time so delayed work from the two spinner selections
        // runs before the email is typed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) auth.findViewById(R.id.xid_edit)).setText(email);
        // The discovery document arrives on a worker thread; Next works once it is there.
        SignIn.await(() -> AuthSession.getInstance(auth).createAuthRequest(email));
        auth.findViewById(R.id.next_button).performClick();
        // Polls because the browser request is started for a result only after work that finishes
        // off the test thread.
        ShadowActivity.IntentForResult browserRequest = SignIn.await(() -> shadowOf(auth).getNextStartedActivityForResult());
        Intent result = playBrowser(browserRequest.intent);
        // The browser steps leave started activities in the queue; clearing them keeps started
        // from collecting them into PENDING.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(auth).receiveResult(browserRequest.intent, Activity.RESULT_OK, result);
        return (RegisterDeviceActivity) start(RegisterDeviceActivity.class);
    }

    /** Picks the first company, names the device and registers; waits out the initial sync. */
    public static void register(RegisterDeviceActivity register, String deviceName) throws Exception {
        Spinner companies = register.findViewById(R.id.instance_spinner);
        // The company list arrives from the back end, so this waits for at least one entry before
        // selecting index 0.
        SignIn.await(() -> companies.getCount() > 0 ? true : null);
        companies.setSelection(0);
        ((EditText) register.findViewById(R.id.deviceName)).setText(deviceName);
        ShadowLooper.idleMainLooper();
        register.findViewById(R.id.register_button).performClick();
    }

    /** Answers the fingerprint offer that follows the initial sync (OK or Cancel). */
    public static void answerFingerprintOffer(int button) throws InterruptedException {
        // Waits until the latest dialog is a showing AlertDialog; the offer appears only after the
        // initial sync has finished.
        AlertDialog offer = SignIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        offer.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the PIN on the lock screen the app put on top of the main screen. */
    public static void unlock(String pin) throws Exception {
        Activity lock = start(LockActivity.class);
        for (char digit : pin.toCharArray()) {
            // Each digit key is found by a tag equal to the digit's text, so a PIN of "1234" taps
            // the keys tagged "1", "2", "3" and "4".
            lock.findViewById(R.id.pin_pad).findViewWithTag(String.valueOf(digit)).performClick();
        }
        ShadowLooper.idleMainLooper();
        // A finishing lock screen is the sign that the PIN was accepted.
        assertEquals(true, lock.isFinishing());
    }

    /**
     * The intent the app started for the given screen, waiting for work on other threads to start
     * it; other screens started meanwhile are kept for later calls.
     */
    public static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        return SignIn.await(() -> {
            // Every newly started intent is drained into PENDING before searching, so screens
            // started meanwhile are kept rather than lost.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                PENDING.add(i);
            }
            for (Intent i : PENDING) {
                // Intents without a component are skipped and stay in PENDING.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    // Removing during the for-each is followed at once by a return, so the
                    // iteration never continues and no ConcurrentModificationException is raised.
                    PENDING.remove(i);
                    return i;
                }
            }
            return null;
        });
    }

    /** Brings up the screen the app started, as the system does. */
    public static Activity start(Class<? extends Activity> screen) throws InterruptedException {
        // setup creates, starts and resumes the screen; the looper idle then runs what it posted
        // while starting.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, started(screen)).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** A browser package, as a device has, for AppAuth to open the sign-in page in. */
    private static void installBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.signatures = new Signature[] {new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(browser);
        ComponentName activity = new ComponentName(browser.packageName, browser.packageName + ".Browser");
        // VIEW with BROWSABLE and DEFAULT on http and https is the intent shape a browser answers,
        // so AppAuth can find this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /**
     * The browser: AppAuth's activity opens the authorize page, the page (the stub's OpenID
     * provider) redirects to the app's scheme, and the app's redirect activity hands the answer
     * back; returns the result AppAuth gives the sign-in screen.
     */
    private static Intent playBrowser(Intent authorization) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set up with AppAuth's authorization intent, this activity starts the browser intent
        // whose data is the authorize URL.
        ActivityController<AuthorizationManagementActivity> management =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, authorization).setup();
        Intent page = shadowOf(app).getNextStartedActivity();
        HttpURLConnection connection = (HttpURLConnection) new URL(page.getData().toString()).openConnection();
        // Redirects are not followed, so the 302 and its Location header, the app's redirect URI
        // carrying the answer, are read directly.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location")));
        // The redirect receiver turns the redirect URI into an intent for AppAuth's activity, read
        // on the next line.
        Robolectric.buildActivity(RedirectUriReceiverActivity.class, redirect).setup();
        Intent answer = shadowOf(app).getNextStartedActivity();
        // Pause, new intent and resume replay the return to AppAuth's activity, which then
        // finishes with the sign-in result.
        management.pause().newIntent(answer).resume();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(management.get()).getResultCode());
        return shadowOf(management.get()).getResultIntent();
    }
}
