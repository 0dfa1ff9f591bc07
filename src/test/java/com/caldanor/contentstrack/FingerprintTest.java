/*
 * Registers a device, accepts the fingerprint offer and passes the first biometric prompt, then
 * checks the stored preferences. It then opens the lock screen and passes a second prompt, which
 * must finish the lock activity.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.caldanor.contentstrack.lock.LockActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.settings.PreferenceReader;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowLooper;

/** Fingerprint opted into after registration unlocks the lock screen (the sensor is Robolectric's). */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void fingerprintChosenAtRegistrationUnlocks() throws Exception {
        // The device is registered under the name "Tablet 2" for the signed-in user.
        Registered.register(Registered.signIn(Registered.EMAIL), "Tablet 2");
        // The positive button opts into fingerprint unlock; the sensor must then be touched to
        // complete enrolment.
        Registered.answerFingerprintOffer(AlertDialog.BUTTON_POSITIVE);
        touchSensor();
        // The preferences are read through a started MainActivity as their context.
        PreferenceReader prefs = new PreferenceReader(Registered.start(MainActivity.class));
        assertEquals(Registered.EMAIL, prefs.getBiometricUserXid());
        assertTrue(prefs.useBiometricAuthentication());

        Activity lock = Registered.start(LockActivity.class);
        touchSensor();
        // A finishing lock activity means the successful prompt unlocked the app.
        assertTrue(lock.isFinishing());
    }

    /**
     * Waits until some screen shows a biometric prompt, then passes it and idles the looper so the
     * app's success callback runs. Called when no prompt ever appears, it stays in the wait.
     */
    private static void touchSensor() throws InterruptedException {
        SignIn.await(ShadowBiometricPrompt::getCurrentPrompt);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        ShadowLooper.idleMainLooper();
    }
}
