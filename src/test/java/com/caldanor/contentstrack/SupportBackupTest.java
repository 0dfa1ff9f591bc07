/*
 * Reaches support through the hidden path, enters upload_data, taps backup upload, runs the
 * started services and waits for the completion text. It then reads backups.json from the server's
 * data directory, checks that the recorded path lies under the company's DocumentDirectoryZips
 * folder, that the uploaded zip is not left in the app's files directory, and that the zip on the
 * server holds a TaskData entry and shared preferences.
 */
package com.caldanor.contentstrack;

import static com.caldanor.contentstrack.Taps.click;
import static com.caldanor.contentstrack.Taps.enter;
import static com.caldanor.contentstrack.Taps.support;
import static com.caldanor.contentstrack.Taps.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.support.SupportActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

/** Support: back up and upload the app's data. */
@RunWith(RobolectricTestRunner.class)
public class SupportBackupTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void backupZipOfTheAppDataArrivesWholeOnTheServer() throws Exception {
        SupportActivity support = support(Registered.main());
        enter(support, "upload_data");

        click(support.findViewById(R.id.backup_upload_button));
        // Runs the services the tap started; the completion text awaited below only appears once
        // they have run.
        AppHost.runStartedServices(RuntimeEnvironment.getApplication());
        SignIn.await(() -> withText(support, support.getString(R.string.upload_complete)));

        File backups = new File(server.dataDir, "backups.json");
        // await keeps trying while readJson returns null, which covers both a missing file and one
        // still being written.
        JsonArray received = SignIn.await(() -> backups.isFile() ? readJson(backups) : null);
        String path = received.get(0).getAsJsonObject().get("xssPath").getAsString();
        assertTrue(path.startsWith(new PreferenceReader(support).getCompanyId() + "/DocumentDirectoryZips/"));
        // The server's file store keeps objects under xss/<bucket>/<path>, with the bucket taken
        // from the seed.
        File onServer = new File(server.dataDir, "xss/" + StubBackEnd.seedXss().get("bucket").getAsString() + "/" + path);
        // The zip made for the upload does not stay in the app's storage.
        assertFalse(new File(support.getFilesDir(), onServer.getName()).exists());
        try (ZipFile zip = new ZipFile(onServer)) {
            // Entry names are matched by suffix and prefix, so the exact folder that holds
            // TaskData does not matter.
            assertTrue(zip.stream().anyMatch(e -> e.getName().endsWith("/TaskData")));
            assertTrue(zip.stream().anyMatch(e -> e.getName().startsWith("shared_prefs/")));
        }
    }

    /**
     * Any failure, including a half-written file that does not parse, yields null so the caller's
     * await simply tries again.
     */
    private static JsonArray readJson(File f) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()))).getAsJsonArray();
        } catch (Exception e) {
            return null;
        }
    }
}
