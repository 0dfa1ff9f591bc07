/*
 * Opens My account from the signed-in main screen through Taps.myAccount. It then clicks each
 * entry and checks with Registered.started that the matching screen was asked to start. The same
 * account screen handles every click, so each entry is tested from one instance. The StubBackEnd
 * rule supplies the server for the whole class.
 */
package com.caldanor.contentstrack;

import static com.caldanor.contentstrack.Taps.click;
import static com.caldanor.contentstrack.Taps.myAccount;

import com.caldanor.contentstrack.activity.HelpActivity;
import com.caldanor.contentstrack.lock.LockActivity;
import com.caldanor.contentstrack.settings.AboutActivity;
import com.caldanor.contentstrack.settings.MyAccountActivity;
import com.caldanor.contentstrack.settings.SettingsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My account from the Jobs toolbar: its links and Switch user. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void myAccountOpensAboutSettingsHelpAndSwitchUserLocks() throws Exception {
        MyAccountActivity account = myAccount(Registered.main());

        click(account.findViewById(R.id.aboutView));
        Registered.started(AboutActivity.class);
        click(account.findViewById(R.id.settingsView));
        Registered.started(SettingsActivity.class);
        click(account.findViewById(R.id.helpView));
        Registered.started(HelpActivity.class);
        // Switch user ends on the PIN lock screen.
        click(account.findViewById(R.id.switchUserView));
        Registered.started(LockActivity.class);
    }
}
