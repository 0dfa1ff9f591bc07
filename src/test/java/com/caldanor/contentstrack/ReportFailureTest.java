/*
 * Makes report generation fail and checks the failure is reported. The test corrupts one seeded
 * item photo in the stub back end's file store, opens the Contents inventory report for job J-1001
 * with ReportsTest.openReport, and generates it. Polling must end with the app's error string,
 * with no PDF in the reports folder and no view intent started.
 */
package com.caldanor.contentstrack;

import static com.caldanor.contentstrack.ReportsTest.openReport;
import static com.caldanor.contentstrack.ReportsTest.viewer;
import static com.caldanor.contentstrack.Taps.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.reports.ReportActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Reports: a report the server fails to make ends the status polling with an error. */
@RunWith(RobolectricTestRunner.class)
public class ReportFailureTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void reportTheServerCannotMakeShowsAnErrorAndDownloadsNothing() throws Exception {
        MainActivity main = Registered.main();
        // An item photo the file store can no longer read: the report fails on it.
        File photo = new File(server.dataDir, "xss/" + StubBackEnd.seedXss().get("bucket").getAsString()
                + "/items/it000001-0000-4000-8000-000000000001/im000001-0000-4000-8000-000000000001.jpg");
        // Three bytes overwrite the seeded image in place. The path is built from the seed's
        // bucket, so it is the exact file the report reads.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ReportActivity report = openReport(main, "J-1001", "Contents inventory").get();

        shadowOf(report).clickMenuItem(R.id.action_generate);

        // SignIn.await idles the main looper until the error text is on screen, and fails after
        // its 1000 rounds.
        SignIn.await(() -> withText(report, report.getString(R.string.an_error_has_occurred)));
        File reports = new File(report.getFilesDir(), "reports");
        // Passes both when the folder was never created and when it exists but is empty.
        assertFalse(reports.exists() && reports.list().length > 0);
        assertNull(viewer());
    }
}
