/*
 * Checks that a pack-back download whose zip cannot be imported ends in an error broadcast and
 * leaves no pack-back task. The test overwrites the served zip in the back end's data directory
 * and records every broadcast of the two outcome actions. It then clicks the card's Download
 * button and starts the download service by hand from the intent the app started. It waits for the
 * first outcome and expects exactly the error action.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.service.packback.PackBackDownloadService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A downloaded pack-back zip that can't be imported is reported as a failed download. */
@RunWith(RobolectricTestRunner.class)
public class PackBackImportFailureTest {
    /**
     * A static class rule, so the field's dataDir can be reached from the test.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void aZipThatCannotBeImportedFailsTheDownload() throws Exception {
        MainActivity main = Registered.main();
        // The server built the task's zip when it listed the task; it now serves text instead.
        Files.write(new File(server.dataDir, "xss/ct-test-caldanor/packback/pb000001-0000-4000-8000-000000000001.zip").toPath(),
                "not a zip".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        List<String> outcomes = new ArrayList<>();
        // Listens for both the success and the error action, so a success broadcast would show up
        // in the list and fail the check.
        IntentFilter filter = new IntentFilter(PackBackDownloadService.NETWORK_COMPLETE_BROADCAST_ACTION);
        filter.addAction(PackBackDownloadService.ERROR_OCCURRED_BROADCAST_ACTION);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                outcomes.add(intent.getAction());
            }
        }, filter);

        PackBack.cardButton(main, "Download").performClick();
        // Robolectric records started services instead of running them. await polls until one is
        // recorded, then the test creates the service and calls onStartCommand with start id 1.
        Intent service = SignIn.await(() -> shadowOf(app).getNextStartedService());
        Robolectric.buildService(PackBackDownloadService.class, service).create().get().onStartCommand(service, 0, 1);
        // Returns null while nothing has arrived, so await keeps polling until the first
        // broadcast.
        SignIn.await(() -> outcomes.isEmpty() ? null : true);

        assertEquals("[" + PackBackDownloadService.ERROR_OCCURRED_BROADCAST_ACTION + "]", outcomes.toString());
        // An empty result means the failed import left no row in pb_task.
        assertEquals("", PackBack.query("SELECT _id FROM pb_task"));
    }
}
