/*
 * Swipes the only job card left and checks the undo snackbar text. It then checks the task's
 * attachment survives while the snackbar shows, and waits first for the task rows and then for the
 * file to disappear. A real file is written under the task's attachment directory so its removal
 * can be observed.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.util.FilePathUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** A job card swiped left is gone once its undo snackbar goes, with its rows and files. */
@RunWith(RobolectricTestRunner.class)
public class DeleteJobTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void swipeLeftDeletesTheTaskAndItsFiles() throws Exception {
        MainActivity main = Registered.main();
        RecyclerView.ViewHolder card = JobsList.card(main, "Sam Rivera");
        // Exactly one task exists, so get(0) is Sam Rivera's and its id picks the attachment
        // directory.
        assertEquals(1, JobsList.tasks().size());
        FilePathUtil files = new FilePathUtil(RuntimeEnvironment.getApplication());
        files.setTaskID(JobsList.tasks().get(0).get_id());
        files.createTaskAttachmentDirectory();
        File photo = new File(files.getTaskAttachmentFilePath("cover.jpg"));
        // A three-byte file is enough; only its existence is checked later.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});

        RecyclerView list = main.findViewById(R.id.jobsListRecyclerView);
        // The drag starts 10 pixels inside the card's top right corner and moves left by the
        // card's full width, far enough to trigger the swipe.
        JobsList.drag(list, card.itemView.getRight() - 10, card.itemView.getTop() + 10, -card.itemView.getWidth(), 0);
        TextView message = SignIn.await(() -> main.findViewById(com.google.android.material.R.id.snackbar_text));
        assertEquals("J-1002 deleted", message.getText().toString());
        // The file must still exist while the snackbar is up, so an undo would find the attachment
        // intact.
        assertTrue(photo.exists());

        // Advancing the main looper's clock four seconds lets the snackbar's timeout pass, which
        // is what commits the delete.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        SignIn.await(() -> JobsList.tasks().isEmpty() ? true : null);
        // The rows go first, then the files.
        SignIn.await(() -> photo.exists() ? null : true);
    }
}
