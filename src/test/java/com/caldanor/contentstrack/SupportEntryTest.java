/*
 * Switches a registered app to the BETA environment, opens Jobs, and long-presses the toolbar's
 * add action, which must open support with its type spinner visible. An unknown code leaves
 * support showing the invalid-code error on the code field's layout. A known code padded with
 * spaces still opens the upload_data fragment, so the entry ignores the surrounding spaces.
 */
package com.caldanor.contentstrack;

import static com.caldanor.contentstrack.Taps.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.networking.config.Environment;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.support.SupportActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Support entry: the BETA long press on the Jobs add action, and its codes. */
@RunWith(RobolectricTestRunner.class)
public class SupportEntryTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void longPressOnAddInBetaOpensSupportWhereOnlyKnownCodesLead() throws Exception {
        MainActivity main = Registered.main();
        // The environment is stored as the enum's ordinal, so the saved number depends on the
        // order of Environment's constants.
        new PreferenceReader(main).setEnvironment(Environment.BETA.ordinal());
        ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu().performIdentifierAction(R.id.main_menu_jobs, 0);
        // The menu is rebuilt and the looper run so the add action and its action view exist
        // before they are long-pressed.
        main.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().findItem(R.id.action_add).getActionView().performLongClick();
        SupportActivity support = (SupportActivity) Registered.start(SupportActivity.class);
        assertEquals(View.VISIBLE, support.findViewById(R.id.support_type_spinner).getVisibility());

        // Pressing Enter with an unknown code opens no fragment; only the error text on the layout
        // changes.
        enter(support, "no_such_code");
        assertEquals(support.getString(R.string.invalid_support_code),
                ((TextInputLayout) support.findViewById(R.id.support_entry_code_layout)).getError().toString());
        // Spaces on both sides test that the code is matched after trimming; the fragment's tag is
        // the bare code.
        enter(support, " upload_data ");
        assertNotNull(support.getSupportFragmentManager().findFragmentByTag("upload_data"));
    }
}
