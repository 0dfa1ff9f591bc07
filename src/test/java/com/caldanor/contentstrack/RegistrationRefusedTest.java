/*
 * Checks the registration screen for a signed-in user with no company. The test signs in through
 * Registered.signIn and polls the screen's view tree until the registering-error string appears.
 * It then checks that the company spinner is empty, the register button is disabled and no device
 * token is stored.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldanor.contentstrack.register.RegisterDeviceActivity;
import com.caldanor.contentstrack.settings.PreferenceReader;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registration's error path: a signed-in user of no company gets no company to register with. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationRefusedTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void userWithoutCompanyIsToldAndCannotRegister() throws Exception {
        RegisterDeviceActivity register = Registered.signIn("dana@nocompany.test");
        String message = register.getString(R.string.an_error_occurred_while_registering);
        // Polled because the error is shown only after the company request returns, which happens
        // off the test thread.
        SignIn.await(() -> shows(register.getWindow().getDecorView(), message) ? true : null);
        assertEquals(0, ((Spinner) register.findViewById(R.id.instance_spinner)).getCount());
        assertFalse(register.findViewById(R.id.register_button).isEnabled());
        assertNull(new PreferenceReader(register).getDeviceToken());
    }

    /**
     * Depth-first search of the view tree for a TextView, or subclass, whose text equals the given
     * string exactly; text that only contains the string does not match.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
