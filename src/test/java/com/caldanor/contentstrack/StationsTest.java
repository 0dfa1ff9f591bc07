/*
 * Drives the drawer to the stations screen, waits for station suggestions, picks a station by name
 * and an item by barcode, and checks the retrieved row both on screen and on the server. It then
 * deletes that row through the long-press action mode and checks that the server no longer finds
 * the item. Server-side checks go through lookup, which builds its own item-lookup data source
 * from the app's network client factory, so they see what the back end stored rather than what the
 * fragment shows. The class rule starts one server for this test and stops it afterwards.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.model.web_api.StationRetrieveResponse;
import com.caldanor.contentstrack.networking.NetworkClientFactory;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.networking.interfaces.stations.IItemLookupApi;
import com.caldanor.contentstrack.stations.ItemLookupRemoteDataSource;
import com.caldanor.contentstrack.stations.StationsFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Move an item to a station from the drawer's Stations screen, then delete it. */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void movesAnItemToAStationThenDeletesIt() throws Exception {
        MainActivity main = Screens.main();
        Screens.drawer(main, R.id.main_menu_stations);
        // The fragment is looked up by the tag "StationsFragment"; if the drawer step has not
        // attached a fragment under that tag, the cast yields null and requireView fails on the
        // next line.
        StationsFragment stations = (StationsFragment) main.getSupportFragmentManager().findFragmentByTag("StationsFragment");
        View view = stations.requireView();

        // The station list arrives from Container/ListStations: the name picks the station.
        Screens.until(() -> Screens.suggestions(view, R.id.station_id) > 0);
        Screens.type(view, R.id.station_id, "Cleaning station");
        Screens.type(view, R.id.item_box_id, "100001");
        view.findViewById(R.id.retrieve_details).performClick();

        RecyclerView list = view.findViewById(R.id.station_item_list);
        // The adapter can still be null before the first response arrives, so it is checked before
        // its count; the wait ends only at exactly one row.
        Screens.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("J-1001", ((TextView) view.findViewById(R.id.station_job_code_header)).getText().toString());
        assertEquals("Oak dining chair", Screens.text(list.getChildAt(0), R.id.server_item_list_description));
        // The server now holds the chair at the station: a lookup of the station's barcode lists it.
        assertEquals("100001", lookup("S-0001").getContent().items[0].getItemBarcode());

        // Long press selects the row; the action mode's delete asks, "yes" deletes.
        list.getChildAt(0).performLongClick();
        // Lets the long press's action mode come up before its delete item is chosen from the
        // menu.
        Screens.idle();
        Screens.menu(main, R.id.context_delete_station_item);
        // The latest dialog is the confirmation that the delete item opened; its positive button
        // is the "yes".
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.until(() -> list.getAdapter().getItemCount() == 0);
        // After the deletion, a lookup by the item's own barcode must come back as an error
        // response; the check compares the exact class, so an Error subclass would fail it.
        NetworkResponse<StationRetrieveResponse> gone = lookup("100001");
        assertEquals(NetworkResponse.Error.class, gone.getClass());
    }

    /**
     * Each call builds a fresh data source from the application context and performs one blocking
     * lookup, returning the raw NetworkResponse so callers can check either content or error.
     */
    private static NetworkResponse<StationRetrieveResponse> lookup(String barcode) {
        Application app = RuntimeEnvironment.getApplication();
        return new ItemLookupRemoteDataSource(NetworkClientFactory.Companion.createFactory(app)
                .resolve(IItemLookupApi.class)).retrieveItemLookup(barcode);
    }
}
