/*
 * Removes this device on the back end through the device registration API, then pulls the jobs
 * list to refresh. It waits for the first AlertDialog still showing, checks that its message is
 * the unregistered notice, and confirms it. The welcome splash must then start, and the device
 * token, company id and XactNet address preferences must all be null.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.networking.NetworkClientFactory;
import com.caldanor.contentstrack.networking.interfaces.IDeviceRegistrationApi;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.welcome.WelcomeSplashActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A pull to refresh on a device the back end no longer knows (401 error 111) stops
 * the sync, tells the user the device was unregistered and unregisters it as Settings does.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncUnregisteredTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void pullOnUnregisteredDeviceUnregistersAndReturnsToWelcome() throws Exception {
        MainActivity main = Registered.main();
        Application app = RuntimeEnvironment.getApplication();
        // The company removes this device on the back end, with the device's own token.
        NetworkClientFactory.Companion.createFactory(app).resolve(IDeviceRegistrationApi.class)
                .execute(api -> api.unregisterDevice());

        JobsList.pull(main);
        // The sync dialog, showing the task sync's error, stays under the notice.
        AlertDialog unregistered = SignIn.await(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && d.isShowing()).map(d -> (AlertDialog) d).findFirst().orElse(null));
        assertEquals(app.getString(R.string.your_device_has_been_unregistered),
                ((TextView) unregistered.findViewById(android.R.id.message)).getText().toString());
        unregistered.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the notice must start the welcome splash.
        assertNotNull(Registered.started(WelcomeSplashActivity.class));
        PreferenceReader prefs = new PreferenceReader(app);
        // All three stored values must be null afterwards, matching an unregistration from
        // Settings.
        assertNull(prefs.getDeviceToken());
        assertNull(prefs.getCompanyId());
        assertNull(prefs.getXactNetAddress());
    }
}
