/*
 * Stores a device token the stub never issued and checks that the app's network client maps the
 * stub's answer to DeviceNotRegistered. It then starts an upload from a bare activity, checks the
 * unregistered dialog, presses OK, and waits for the token, company id and address to be cleared.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.caldanor.contentstrack.networking.NetworkClientFactory;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.networking.errors.AuthorizationErrorCode;
import com.caldanor.contentstrack.networking.interfaces.IDeviceRegistrationApi;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.util.PackOutUploadStarter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The back end's 401 {"error":"111"} for a device token it doesn't know reaches the app's
 * handling: starting an upload tells the user the device was unregistered, and on OK the app wipes
 * its registration.
 */
@RunWith(RobolectricTestRunner.class)
public class GateTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void unknownDeviceTokenUnregistersTheDevice() throws Exception {
        // A user is signed in first, so the calls below go out as that user.
        SignIn.as("alice@caldanor.test");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceReader prefs = new PreferenceReader(app);
        // Company id, token and address together make the device look registered; the token is
        // what the stub rejects.
        prefs.setCompanyId("6f1d2c3b-0a4e-4b7f-9c11-2a3b4c5d6e01");
        prefs.setDeviceToken("a-token-the-server-never-issued");
        prefs.setXactNetAddress("CALDANOR.TEST");

        // The registration API is resolved through the app's own factory, so its error mapping
        // handles the response.
        NetworkResponse<Void> verified = NetworkClientFactory.Companion.createFactory(app)
                .resolve(IDeviceRegistrationApi.class).execute(api -> api.verifyDeviceRegistration());
        // The cast assumes a failed response; a success would throw ClassCastException and fail
        // here.
        assertEquals(AuthorizationErrorCode.DeviceNotRegistered, ((NetworkResponse.Error) verified).getAuthErrorCode());

        // A plain AppCompatActivity is enough as the host that shows the dialog.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PackOutUploadStarter.uploadTask(activity, 1L);
        // Polls until the dialog has been shown.
        AlertDialog dialog = SignIn.await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(app.getString(R.string.your_device_has_been_unregistered),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // OK is what starts the wipe, so nothing is cleared before this click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The token is cleared asynchronously, so it is polled for; the company id and address are
        // checked once it is gone.
        SignIn.await(() -> prefs.getDeviceToken() == null ? Boolean.TRUE : null);
        assertNull(prefs.getCompanyId());
        assertNull(prefs.getXactNetAddress());
    }
}
