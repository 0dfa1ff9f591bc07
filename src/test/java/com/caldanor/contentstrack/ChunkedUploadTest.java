/*
 * Uploads a task attachment bigger than one chunk through AttachmentUploader and checks that the
 * test back end stored it byte for byte. The client's API root and encryption key come from XSS
 * settings seeded on the back end. A storage record for the task and one attachment row for the
 * local file are inserted before the upload. The suspending upload call is run from Java with
 * runBlocking. Afterwards the stored file must equal the original bytes, and no pending attachment
 * rows may be left for the task.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.network.api.AttachmentUploader;
import app.network.api.XssClient;
import app.xss.XssAttachmentRepository;
import app.xss.XssRepository;
import app.xss.model.XssAttachmentRecord;
import app.xss.model.XssRecord;

import com.caldanor.contentstrack.model.Task;
import com.caldanor.contentstrack.networking.NetworkClientFactory;
import com.caldanor.contentstrack.networking.ReachabilityManager;
import com.caldanor.contentstrack.networking.config.Environment;
import com.caldanor.contentstrack.networking.config.Region;
import com.caldanor.contentstrack.networking.interfaces.IUploadApi;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A task attachment larger than one chunk goes up through AttachmentUploader in chunks and arrives whole. */
@RunWith(RobolectricTestRunner.class)
public class ChunkedUploadTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void fileOverFiveMiBArrivesWhole() throws Exception {
        DeviceKeyStore.install();
        AppHost.online();
        Application app = RuntimeEnvironment.getApplication();
        JsonObject xss;
        xss = StubBackEnd.seedXss();
        XssClient client = XssClient.Companion.getInstance(app);
        // The key and API root are set before any upload, so the uploader can reach the test back
        // end and use the seeded key.
        client.setApiRoot(app, Environment.TEST, Region.G0);
        String keyId = xss.get("keyId").getAsString();
        String key = xss.get("base64Key").getAsString();
        client.storeKey(keyId, key);

        // 6 MiB and a bit: over the 5 MiB threshold, with a short last chunk.
        byte[] bytes = new byte[6 * 1024 * 1024 + 12345];
        // Fixed seed 7 gives the same random content on every run, so a failure can be reproduced.
        new Random(7).nextBytes(bytes);
        File local = new File(app.getFilesDir(), "photo.jpg");
        Files.write(local.toPath(), bytes);

        long taskId = 42;
        // Keyed by task id 42 with attachment base path "tasks/t42/", which sets where the file
        // lands in the bucket.
        XssRecord record = new XssRecord(taskId, "JOB-42", keyId, key, xss.get("bucket").getAsString(), "tasks/t42/");
        XssRepository xssRepository = XssRepository.Factory.create(app);
        xssRepository.insert(record);
        XssAttachmentRepository attachments = XssAttachmentRepository.Factory.create(app);
        // Maps attachment name "a1" to the local file, making one pending row under the record's
        // base path for task 42.
        attachments.insertAll(XssAttachmentRecord.Factory.fromLocalMap(
                Collections.singletonMap("a1", local.getPath()), record.getBaseAttachmentPath(), taskId)
                .toArray(new XssAttachmentRecord[0]));

        Task task = new Task();
        task.set_id(taskId);
        AttachmentUploader uploader = new AttachmentUploader(app, null, xssRepository, attachments,
                new ReachabilityManager(app), task, NetworkClientFactory.Companion.createFactory(app).resolve(IUploadApi.class));
        // runBlocking lets Java call the suspend function: the lambda passes the supplied
        // continuation through and blocks until the upload returns.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> uploader.uploadAttachments(record, cont));

        // The stored name is the attachment name plus the local file's extension, under the bucket
        // and base path: xss/bucket/tasks/t42/a1.jpg.
        File stored = new File(server.dataDir, "xss/" + record.getBucket() + "/tasks/t42/a1.jpg");
        assertArrayEquals(bytes, Files.readAllBytes(stored.toPath()));
        // Finished uploads are removed from the attachment table, so the task has no pending rows
        // left.
        assertTrue(attachments.getAttachments(taskId).isEmpty());
    }
}
