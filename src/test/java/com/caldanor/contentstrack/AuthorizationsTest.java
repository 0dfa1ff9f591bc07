/*
 * Drives the authorization flow of a pack-out task from the task's navigation menu through the
 * signature screen and back, then checks the stored result. The signed template must show up as
 * exactly one attachment row of the Authorization type, carrying the template's name and id, plus
 * an HTML file holding the template name, the typed customer name and an embedded PNG signature. A
 * second test checks the signature screen's own rules: a blank name and an empty signature each
 * keep it open. Touch strokes are simulated with raw motion events.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.caldanor.contentstrack.activity.SignatureActivity;
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity;
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory;
import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.model.TaskAttachment;
import com.caldanor.contentstrack.util.FilePathUtil;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** A synced authorization template signed on the signature screen becomes a task attachment. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationsTest {

    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    /**
     * Expected as the attachment row's comment and as the stem of the HTML file name.
     */
    private static final String TEMPLATE = "at000001-0000-4000-8000-000000000001";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void signedTemplateBecomesAuthorizationAttachment() throws Exception {
        TaskActivity task = PhotoScreens.openPackOutTask();
        // -1 is the fallback if the intent carries no task id, so a later lookup by that id finds
        // no rows.
        long taskId = task.getIntent().getLongExtra("TaskIdKey", -1);
        ((NavigationView) task.findViewById(R.id.task_navigation_view)).getMenu()
                .performIdentifierAction(R.id.task_menu_authorizations, 0);
        // The lambda yields null until the spinner exists and has items, so the template list has
        // loaded before the selected template is read.
        Spinner spinner = SignIn.await(() -> {
            Spinner s = task.findViewById(R.id.auth_spinner);
            return s != null && s.getCount() > 0 ? s : null;
        });
        assertEquals("Work authorization", spinner.getSelectedItem().toString());

        Toolbar toolbar = task.findViewById(R.id.auth_toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_sign, 0));
        // The sign menu action starts the signature screen for a result; its intent is kept so the
        // result can be routed back to the task.
        SignatureActivity signature = (SignatureActivity) Registered.start(SignatureActivity.class);
        Intent request = signature.getIntent();
        // A stroke is drawn before saving because the screen refuses an empty signature, as the
        // second test shows.
        draw(signature.findViewById(R.id.signatureView));
        ((EditText) signature.findViewById(R.id.authorization_customer_name_field)).setText("Morgan Lee");
        assertTrue(shadowOf(signature).clickMenuItem(R.id.action_save));
        assertTrue(signature.isFinishing());
        // Robolectric does not deliver activity results by itself, so the signature screen's
        // result code and intent are handed to the task here.
        shadowOf(task).receiveResult(request, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());

        // Saving the attachment can finish after the result is delivered, so the query is repeated
        // until at least one Authorization row exists.
        List<TaskAttachmentEntity> rows = SignIn.await(() -> {
            List<TaskAttachmentEntity> r = TaskDatabaseDAOFactory.INSTANCE.createTaskAttachmentRepositoryInstance(app)
                    .getTaskAttachmentByTaskAndType(taskId, TaskAttachment.PackOutType.Authorization.ordinal());
            return r.isEmpty() ? null : r;
        });
        assertEquals(1, rows.size());
        assertEquals("Work authorization", rows.get(0).getFileName());
        assertEquals(TEMPLATE, rows.get(0).getComment());
        FilePathUtil files = new FilePathUtil(app);
        files.setTaskID(taskId);
        // The HTML file is looked up in the task's attachment folder, named by the template id
        // plus ".html"; readAllBytes throws if it is missing.
        String html = new String(Files.readAllBytes(new File(files.getTaskAttachmentFilePath(TEMPLATE + ".html")).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(html, html.contains("Work authorization") && html.contains("Morgan Lee")
                && html.contains("data:image/png;base64,"));
    }

    @Test
    public void signatureScreenRefusesEmptyNameOrSignature() {
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        EditText name = signature.findViewById(R.id.authorization_customer_name_field);
        draw(signature.findViewById(R.id.signatureView));
        // A name of spaces only counts as empty, so it fails with the required-field error even
        // though a signature is drawn.
        name.setText("  ");
        shadowOf(signature).clickMenuItem(R.id.action_save);
        assertFalse(signature.isFinishing());
        assertEquals(signature.getString(R.string.required_field), name.getError().toString());

        // Clearing the signature while the name is valid isolates the empty-signature case, which
        // shows a dialog instead of a field error.
        signature.findViewById(R.id.clearSignatureButton).performClick();
        name.setText("Morgan Lee");
        shadowOf(signature).clickMenuItem(R.id.action_save);
        assertFalse(signature.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A short stroke with the finger. */
    private static void draw(View view) {
        // Down at (10,10), move to (60,40), up at (90,30), 10 ms apart, all with no meta keys,
        // which is enough for the view to register a stroke.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 30, 0));
    }
}
