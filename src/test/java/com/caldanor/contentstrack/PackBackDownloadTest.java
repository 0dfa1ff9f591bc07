/*
 * Checks that one Download on the pack-back card fills the pack-back tables from the stub back end
 * and writes the item's picture to disk. After PackBack.downloaded() it reads rooms, item
 * barcodes, the note and the attachment name straight from the database, locates the picture
 * through PackBackFileUtil, and reads the room count off the card.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.service.packback.PackBackFileUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Download on the pack-back card fetches the signed zip and imports the task. */
@RunWith(RobolectricTestRunner.class)
public class PackBackDownloadTest {
    /**
     * A class rule, so one stub server serves every test method in the class.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void downloadImportsTheServersRoomsItemsNotesAndPictures() throws Exception {
        MainActivity main = PackBack.downloaded();

        assertEquals("Kitchen,Living Room", PackBack.query("SELECT name FROM pb_room ORDER BY name"));
        assertEquals("100001,100002,100003,100004", PackBack.query("SELECT item_barcode FROM pb_item ORDER BY item_barcode"));
        assertEquals("Smoke odour, clean with ozone", PackBack.query("SELECT note_text FROM pb_item_note"));
        // SQL's || concatenates guid and extension, so the single attachment row reads as one file
        // name.
        String picture = PackBack.query("SELECT guid || ext FROM pb_item_attachment");
        assertEquals("im000001-0000-4000-8000-000000000001.jpg", picture);
        File file = new File(new PackBackFileUtil(RuntimeEnvironment.getApplication()).getAttachmentFilePath(
                "pb000001-0000-4000-8000-000000000001", "im000001-0000-4000-8000-000000000001", ".jpg"));
        // A missing file has length 0 too, so this shows the bytes were saved and not only the
        // row; the path is the failure message.
        assertTrue(file.getPath(), file.length() > 0);

        // The card counts each room once: Kitchen holds three items and Living Room one.
        View card = (View) PackBack.cardButton(main, "Open").getParent();
        // Climbs from the button until an ancestor holds room_amount, so the test does not depend
        // on how deep the button sits inside the card.
        while (card.findViewById(R.id.room_amount) == null) {
            card = (View) card.getParent();
        }
        assertEquals("Rooms: 2", ((TextView) card.findViewById(R.id.room_amount)).getText().toString());
    }
}
