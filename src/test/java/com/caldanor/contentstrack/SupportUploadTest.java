/*
 * Sets up a task whose photo upload never finished: a credentials row for task id 7 (T-7) and one
 * queued attachment pointing at a 2.5 MB random file. It then enters upload_pending, starts step
 * 1, runs the started services and waits for the completion text. The file on the server must
 * match the local bytes exactly, and both the credentials table and the attachment queue for task
 * 7 must end up empty.
 */
package com.caldanor.contentstrack;

import static com.caldanor.contentstrack.Taps.click;
import static com.caldanor.contentstrack.Taps.enter;
import static com.caldanor.contentstrack.Taps.support;
import static com.caldanor.contentstrack.Taps.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cache.entity.XssAttachmentEntity;
import app.cache.entity.XssEntity;
import com.caldanor.contentstrack.database.ContentsTrackDatabase;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.support.SupportActivity;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** Support: re-upload pending attachments. */
@RunWith(RobolectricTestRunner.class)
public class SupportUploadTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void pendingAttachmentsAreUploadedAndLeaveTheQueue() throws Exception {
        SupportActivity support = support(Registered.main());
        Application app = RuntimeEnvironment.getApplication();
        // A task whose photo upload never finished: the photo and its queue rows.
        JsonObject xss = StubBackEnd.seedXss();
        // 2,500,000 bytes from a Random seeded with 7, so the content is the same on every run and
        // a partial or wrong upload cannot match it by chance.
        byte[] photo = new byte[2_500_000];
        new Random(7).nextBytes(photo);
        File file = new File(app.getFilesDir(), "pending.jpg");
        Files.write(file.toPath(), photo);
        // The remote key prefix <companyId>/tasks/T-7 is shared by the credentials row and the
        // attachment's remote path.
        String base = new PreferenceReader(app).getCompanyId() + "/tasks/T-7";
        ContentsTrackDatabase db = ContentsTrackDatabase.getInstance(app);
        // The row takes id 7 and T-7, then the seed's keyId, base64Key and bucket, then the base
        // path; using the seed's values means the server's file store accepts them.
        db.getXssDAO().insert(new XssEntity(7L, "T-7", xss.get("keyId").getAsString(), xss.get("base64Key").getAsString(),
                xss.get("bucket").getAsString(), base));
        // The last argument, 7, ties the attachment to the row above; the local path is the
        // written file and the remote key is base/pending.jpg.
        db.getXssAttachmentDAO().insert(new XssAttachmentEntity(0L, file.getPath(), base + "/pending.jpg", 7L));

        enter(support, "upload_pending");
        click(support.findViewById(R.id.upload_step1_button));
        AppHost.runStartedServices(app);

        SignIn.await(() -> withText(support, "Upload attempt completed"));
        // The expected location follows the server's layout: xss/<bucket>/<remote key>.
        File onServer = new File(server.dataDir, "xss/" + xss.get("bucket").getAsString() + "/" + base + "/pending.jpg");
        assertArrayEquals(photo, Files.readAllBytes(onServer.toPath()));
        assertTrue(db.getXssDAO().getIds().isEmpty());
        assertTrue(db.getXssAttachmentDAO().findByTaskId(7L).isEmpty());
    }
}
