package com.caldanor.contentstrack;

import static com.caldanor.contentstrack.ReportsTest.click;
import static com.caldanor.contentstrack.ReportsTest.started;
import static com.caldanor.contentstrack.ReportsTest.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.networking.config.Environment;
import com.caldanor.contentstrack.settings.AboutActivity;
import com.caldanor.contentstrack.settings.MyAccountActivity;
import com.google.android.material.navigation.NavigationView;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.support.SupportActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

/** Support (jobs 53 and 54): the entry screen and its codes; back up and upload the app's data. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void longPressOnAddInBetaOpensSupportWhereOnlyKnownCodesLead() throws Exception {
        MainActivity main = Registered.main();
        new PreferenceReader(main).setEnvironment(Environment.BETA.ordinal());
        ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu().performIdentifierAction(R.id.main_menu_jobs, 0);
        ShadowLooper.idleMainLooper();
        ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().findItem(R.id.action_add).getActionView().performLongClick();
        Intent intent = started(main, SupportActivity.class);
        assertNotNull(intent);
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, support.findViewById(R.id.support_type_spinner).getVisibility());

        enter(support, "no_such_code");
        assertEquals(support.getString(R.string.invalid_support_code),
                ((TextInputLayout) support.findViewById(R.id.support_entry_code_layout)).getError().toString());
        enter(support, " upload_data ");
        assertNotNull(support.getSupportFragmentManager().findFragmentByTag("upload_data"));
    }

    @Test
    public void backupZipOfTheAppDataArrivesWholeOnTheServer() throws Exception {
        SupportActivity support = support(Registered.main());
        enter(support, "upload_data");

        click(support.findViewById(R.id.backup_upload_button));
        AppHost.runStartedServices(RuntimeEnvironment.getApplication());
        SignIn.await(() -> withText(support, support.getString(R.string.upload_complete)));

        File backups = new File(server.dataDir, "backups.json");
        JsonArray received = SignIn.await(() -> backups.isFile() ? readJson(backups) : null);
        String path = received.get(0).getAsJsonObject().get("xssPath").getAsString();
        assertTrue(path.startsWith(new PreferenceReader(support).getCompanyId() + "/DocumentDirectoryZips/"));
        File onServer = new File(server.dataDir, "xss/" + StubBackEnd.seedXss().get("bucket").getAsString() + "/" + path);
        File local = new File(support.getFilesDir(), onServer.getName());
        assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(onServer.toPath()));
        try (ZipFile zip = new ZipFile(onServer)) {
            assertTrue(zip.stream().anyMatch(e -> e.getName().endsWith("/TaskData")));
            assertTrue(zip.stream().anyMatch(e -> e.getName().startsWith("shared_prefs/")));
        }
    }

    /** About's hidden gesture: more than ten taps on the version. */
    static SupportActivity support(MainActivity main) {
        MyAccountActivity account = AccountTest.myAccount(main);
        click(account.findViewById(R.id.aboutView));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(account, AboutActivity.class)).setup().get();
        for (int i = 0; i < 11; i++) {
            about.findViewById(R.id.versionValue).performClick();
        }
        Intent intent = started(about, SupportActivity.class);
        assertNotNull(intent);
        return Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
    }

    /** Types the support code and taps Enter. */
    static void enter(SupportActivity support, String code) {
        ((TextView) support.findViewById(R.id.support_entry_code)).setText(code);
        click(support.findViewById(R.id.support_entry_enter));
        support.getSupportFragmentManager().executePendingTransactions();
    }

    private static JsonArray readJson(File f) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()))).getAsJsonArray();
        } catch (Exception e) {
            return null;
        }
    }
}
