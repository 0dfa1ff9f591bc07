/*
 * Opens Item lookup from the drawer and looks up box B-500. It waits for the stub's two items and
 * checks the job code header and row descriptions, then taps the second row and checks the started
 * StationItemActivity carries that item. Finally it looks up an unknown box and waits until the
 * list is empty.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.stations.ItemLookupFragment;
import com.caldanor.contentstrack.stations.StationsListItem;
import com.caldanor.contentstrack.stations.item.StationItemActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Look a box up by its barcode from the drawer's Item lookup screen and open a result. */
@RunWith(RobolectricTestRunner.class)
public class ItemLookupTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void looksUpABoxAndOpensOneOfItsItems() throws Exception {
        MainActivity main = Screens.main();
        Screens.drawer(main, R.id.main_menu_item_lookup);
        // The fragment is found by the tag "ItemLookupFragment"; requireView throws if its view
        // does not exist yet.
        View view = ((ItemLookupFragment) main.getSupportFragmentManager().findFragmentByTag("ItemLookupFragment")).requireView();

        Screens.type(view, R.id.item_box_id, "B-500");
        view.findViewById(R.id.retrieve_details).performClick();

        // The server's box B-500 holds the chair and the table of job J-1001.
        RecyclerView list = view.findViewById(R.id.station_item_list);
        // The adapter can still be null before the first result arrives, so both conditions are
        // polled.
        Screens.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("J-1001", ((TextView) view.findViewById(R.id.station_job_code_header)).getText().toString());
        // The children must be laid out in adapter order, so child 0 is the chair and child 1 the
        // table.
        assertEquals("Oak dining chair", Screens.text(list.getChildAt(0), R.id.server_item_list_description));
        assertEquals("Oak dining table", Screens.text(list.getChildAt(1), R.id.server_item_list_description));

        // A tap on a result opens it for editing online.
        list.getChildAt(1).performClick();
        // The fragment starts the activity through MainActivity, so the started intent is read
        // from main.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(StationItemActivity.class.getName(), edit.getComponent().getClassName());
        // The item travels as a Parcelable under "StationItem"; its id is that of the table, the
        // row tapped.
        StationsListItem item = edit.getParcelableExtra("StationItem");
        assertEquals("it000002-0000-4000-8000-000000000002", item.getId());

        // A box the server doesn't know leaves none of the last lookup's rows.
        Screens.type(view, R.id.item_box_id, "B-999");
        view.findViewById(R.id.retrieve_details).performClick();
        // Waiting for the progress bar to be hidden as well shows the second lookup has finished,
        // not merely that the count changed.
        Screens.until(() -> view.findViewById(R.id.item_lookup_progress_bar).getVisibility() != View.VISIBLE
                && list.getAdapter().getItemCount() == 0);
    }
}
