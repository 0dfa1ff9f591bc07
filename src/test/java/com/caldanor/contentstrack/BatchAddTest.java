package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 23: batch add makes one item per barcode of a comma-separated list; a list with a repeated
 * or stored barcode adds nothing and names the bad barcodes; a standard add with commas offers to
 * switch to batch mode.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchAddTest {

    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void batchAddSplitsBarcodes() throws Exception {
        TaskActivity task = PackOut.openTask();
        ItemsActivity items = PackOut.addRoom(task, "Garage");

        items.findViewById(R.id.batch_add_fab).performClick();
        ItemActivity batch = PackOut.start(ItemActivity.class);
        EditText barcode = batch.findViewById(R.id.item_barcode);
        ((EditText) batch.findViewById(R.id.description)).setText("Box of books");
        barcode.setText("A1, A2,,A3 ");
        shadowOf(batch).clickMenuItem(R.id.action_save);
        PackOut.waitFor(() -> PackOut.rows("SELECT _id FROM item").size() == 3);
        List<String[]> rows = PackOut.rows("SELECT item_barcode, description FROM item ORDER BY _id");
        assertEquals("A1", rows.get(0)[0]);
        assertEquals("A2", rows.get(1)[0]);
        assertEquals("A3", rows.get(2)[0]);
        assertEquals("Box of books", rows.get(2)[1]);

        // A repeated barcode and one already stored: nothing is added, both are named.
        PackOut.waitFor(() -> barcode.getText().length() == 0);
        ((EditText) batch.findViewById(R.id.description)).setText("Box of toys");
        barcode.setText("B1,A2,B1");
        shadowOf(batch).clickMenuItem(R.id.action_save);
        PackOut.waitFor(() -> barcode.getError() != null);
        assertTrue(barcode.getError().toString().contains("A2"));
        assertTrue(barcode.getError().toString().contains("B1"));
        assertEquals(3, PackOut.rows("SELECT _id FROM item").size());
        PackOut.close(batch);

        // A standard add with a comma in the barcode offers batch mode; yes adds both.
        items.findViewById(R.id.add_item_fab).performClick();
        ItemActivity add = PackOut.start(ItemActivity.class);
        ((EditText) add.findViewById(R.id.description)).setText("Rug");
        ((EditText) add.findViewById(R.id.item_barcode)).setText("C1,C2");
        shadowOf(add).clickMenuItem(R.id.action_save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PackOut.waitFor(() -> PackOut.rows("SELECT _id FROM item WHERE description = 'Rug'").size() == 2);
    }
}
