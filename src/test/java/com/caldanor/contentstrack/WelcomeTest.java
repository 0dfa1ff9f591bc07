/*
 * Launches the welcome screen with no network and checks that Login is disabled and labelled as
 * offline, that Learn more starts a view intent to the product page, and that after going online a
 * fresh launch enables Login, which starts the auth activity.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.caldanor.contentstrack.auth.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The welcome screen offers Login only while online, and Learn more opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void loginNeedsTheNetworkAndLearnMoreOpensTheBrowser() throws Exception {
        Activity welcome = AppHost.launch();
        Button login = welcome.findViewById(R.id.go_to_register_btn);
        assertFalse(login.isEnabled());
        assertEquals(welcome.getString(R.string.no_internet_connection), login.getText().toString());

        welcome.findViewById(R.id.learn_more_btn).performClick();
        // Robolectric records the started intent instead of opening a browser, so the test can
        // inspect its action and data.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The data string doubles as the failure message, showing the URL that failed to match.
        assertTrue(browser.getDataString(), browser.getDataString().matches("https://www\\.caldanor\\.example/[a-zA-Z-]+/contentstrack"));

        AppHost.online();
        // A new launch is used so the screen reads the network state again after going online.
        welcome = AppHost.launch();
        login = welcome.findViewById(R.id.go_to_register_btn);
        assertTrue(login.isEnabled());
        login.performClick();
        assertNotNull(Registered.started(AuthActivity.class));
    }
}
