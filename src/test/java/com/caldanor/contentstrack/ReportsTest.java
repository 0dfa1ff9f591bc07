/*
 * Walks one report from request to signed PDF. openReport goes from the drawer through the job
 * list and ReportListActivity to a set-up ReportActivity. The test sets the options and generates
 * the report, and openedPdf waits on viewer() for the PDF view intent. Child screens
 * (multi-choice, signature) are built by hand from the intents the report screen started, and
 * their results are passed back with receiveResult. openReport and viewer are static so
 * ReportFailureTest can reuse them.
 */
package com.caldanor.contentstrack;

import static com.caldanor.contentstrack.Taps.click;
import static com.caldanor.contentstrack.Taps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caldanor.contentstrack.activity.SignatureActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.reports.ReportActivity;
import com.caldanor.contentstrack.reports.ReportListActivity;
import com.caldanor.contentstrack.reports.ReportMultiChoiceActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reports from the main drawer: pick a job, choose a report and its options, queue it,
 * poll it, download and open the PDF, sign it and download the signed PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void reportIsMadeSignedAndBothPdfsDownloaded() throws Exception {
        MainActivity main = Registered.main();
        ActivityController<ReportActivity> reportScreen = openReport(main, "J-1001", "Contents inventory");
        ReportActivity report = reportScreen.get();

        // The signature statement (combobox) and the item statuses (multi-choice): Store left out.
        click(withText(report, "(none)"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Picks list position 1 in the dialog the combobox opened.
        click(withText(report, "Clean, Replace, Questionable, Store"));
        // getNextStartedActivityForResult takes the request off the queue. The same intent goes
        // back through receiveResult so its request code matches.
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        ReportMultiChoiceActivity multi = Robolectric.buildActivity(ReportMultiChoiceActivity.class, pick).setup().get();
        click(withText(multi, "Store"));
        shadowOf(multi).clickMenuItem(R.id.action_save);
        // Passing back the multi-choice screen's own result code and intent is what makes the
        // report screen apply the narrowed status selection.
        shadowOf(report).receiveResult(pick, shadowOf(multi).getResultCode(), shadowOf(multi).getResultIntent());

        shadowOf(report).clickMenuItem(R.id.action_generate);
        File pdf = openedPdf(report);
        // ISO-8859-1 maps each byte to one char, so the binary PDF becomes a string without
        // decoding failures.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF"));
        // With Store unticked, only three status values are expected in the filter written into
        // the PDF.
        assertTrue(text.contains("filter.statuses = [\"0\",\"1\",\"2\"]"));
        assertTrue(text.contains("Oak dining chair"));

        // Sign: the snackbar's action opens the signature screen; the customer signs and saves.
        click(withText(report, report.getString(R.string.sign)));
        Intent sign = shadowOf(report).getNextStartedActivityForResult().intent;
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, sign).setup().get();
        ((TextView) signature.findViewById(R.id.authorization_customer_name_field)).setText("Pat Customer");
        View pad = signature.findViewById(R.id.signatureView);
        // The three events share down time t and are 20 ms apart. Together they draw one stroke
        // from (10,10) to (60,40), so the pad has a signature to save.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60, 40, 0));
        shadowOf(signature).clickMenuItem(R.id.action_save);
        shadowOf(report).receiveResult(sign, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        File signatures = new File(server.dataDir, "xss/" + StubBackEnd.seedXss().get("bucket").getAsString() + "/signatures");
        // The upload shows up as exactly one file in the bucket's signatures folder. The supplier
        // yields null until then, so await keeps polling.
        SignIn.await(() -> signatures.isDirectory() && signatures.list().length == 1 ? Boolean.TRUE : null);
        SignIn.await(() -> withText(report, report.getString(R.string.changes_saved)));

        // The signed report is listed the next time the job's reports are opened, after going back.
        reportScreen.pause().stop().destroy();
        ReportActivity signedReports = openReport(main, "J-1001", "Signed reports").get();
        shadowOf(signedReports).clickMenuItem(R.id.action_generate);
        File signedPdf = openedPdf(signedReports);
        String signedText = new String(Files.readAllBytes(signedPdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(signedText.contains("Signed by Pat Customer"));
        assertTrue(signedText.contains("/Subtype /Image"));
        // Both downloads land in the same reports folder, so two entries show the signed PDF was
        // saved beside the first rather than over it.
        assertEquals(2, pdf.getParentFile().list().length);
    }

    /** From the drawer's Reports: taps the job, then the report, and returns the report screen. */
    static ActivityController<ReportActivity> openReport(MainActivity main, String job, String reportLabel) throws Exception {
        NavigationView drawer = main.findViewById(R.id.main_navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.main_menu_reports, 0);
        // Idling lets the drawer's navigation run, so the job list is shown before it is searched.
        ShadowLooper.idleMainLooper();
        click(SignIn.await(() -> withText(main, job)));
        // Registered.start builds the list screen from the intent the main screen started.
        Activity reportList = Registered.start(ReportListActivity.class);
        click(SignIn.await(() -> withText(reportList, reportLabel)));
        // setup() takes the screen through create, start and resume. The idle after it lets work
        // posted during start-up finish before the caller acts.
        ActivityController<ReportActivity> report = Robolectric.buildActivity(ReportActivity.class, Registered.started(ReportActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        return report;
    }

    /** The view intent the app started last for the PDF viewer (a host), or null. */
    static Intent viewer() {
        Intent found = null;
        // Each getNextStartedActivity call removes an intent from the application's queue. The
        // loop drains it and keeps the last ACTION_VIEW, so a later call returns null until
        // something new is started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }

    /** Waits for the PDF viewer intent the screen starts and returns the file it opens. */
    private static File openedPdf(Activity screen) throws Exception {
        Intent view = SignIn.await(ReportsTest::viewer);
        assertEquals("application/pdf", view.getType());
        // Only the URI's last segment is used: the file is looked up by name in the screen's
        // files/reports folder.
        File pdf = new File(new File(screen.getFilesDir(), "reports"), view.getData().getLastPathSegment());
        assertTrue(pdf.length() > 0);
        return pdf;
    }
}
