/*
 * Drives the tracking tests through the real main activity. The constructor fakes a connected
 * network, opens the Tracking fragment from the drawer and waits for it to report Connected, so
 * later calls work on a live, online screen. move goes through the entry activity as a phone does
 * and hands its result back; history reads the rows off the list adapter, while barcodesIn asks
 * the server directly so tests can compare what the device shows with what the server holds.
 */
package com.caldanor.contentstrack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.caldanor.contentstrack.activity.TrackingEntryActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.model.TrackingHistory;
import com.caldanor.contentstrack.model.web_api.StationItem;
import com.caldanor.contentstrack.networking.NetworkClientFactory;
import com.caldanor.contentstrack.networking.interfaces.stations.IItemLookupApi;
import com.caldanor.contentstrack.stations.ItemLookupRemoteDataSource;
import com.caldanor.contentstrack.tracking.ITrackingCallback;
import com.caldanor.contentstrack.tracking.TrackingFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The drawer's Tracking screen as the tracking tests use it. */
final class TrackingScreen {
    final MainActivity main;
    final View view;
    private final TrackingFragment fragment;

    /**
     * On a device with a working network, opens it from the drawer and waits until it is online
     * (it first sends what was kept offline).
     */
    TrackingScreen() throws Exception {
        main = Screens.main();
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // Gives the shadow connectivity manager a connected, available Wi-Fi network, so the
        // fragment's connectivity check sees the device online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHost.online();
        Screens.drawer(main, R.id.main_menu_tracking);
        // A missing fragment under this tag yields null, which fails at requireView on the next
        // line.
        fragment = (TrackingFragment) main.getSupportFragmentManager().findFragmentByTag("TrackingFragment");
        view = fragment.requireView();
        Screens.until(() -> fragment.getConnectivityStatus() == ITrackingCallback.ConnectivityStatus.Connected);
    }

    boolean online() {
        return fragment.getConnectivityStatus() == ITrackingCallback.ConnectivityStatus.Connected;
    }

    /** On a phone the add button opens the entry screen, whose result the Tracking screen sends. */
    void move(String id, String location) throws Exception {
        view.findViewById(R.id.tracking_add_entry).performClick();
        // The click only asks for the entry activity; Robolectric records the intent instead of
        // starting it, so the test builds the activity from that same intent.
        Intent entry = shadowOf(main).getNextStartedActivity();
        TrackingEntryActivity activity = Robolectric.buildActivity(TrackingEntryActivity.class, entry).setup().get();
        Screens.type(activity.getWindow().getDecorView(), R.id.id_to_move, id);
        Screens.type(activity.getWindow().getDecorView(), R.id.new_location_id, location);
        activity.findViewById(R.id.tracking_update).performClick();
        // Delivers the entry screen's result to the main activity under the original intent, which
        // is how the Tracking screen receives the move; idling then runs the resulting main-looper
        // work.
        shadowOf(main).receiveResult(entry, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        Screens.idle();
    }

    /** The online/offline switch in the toolbar. */
    SwitchCompat connectSwitch() {
        Toolbar toolbar = main.findViewById(R.id.main_toolbar);
        // The switch is the first child of the connect menu item's action view; a different layout
        // there makes this cast throw.
        return (SwitchCompat) ((ViewGroup) toolbar.getMenu().findItem(R.id.connect_menu_item).getActionView()).getChildAt(0);
    }

    ListView list() {
        return view.findViewById(R.id.amazing_listview);
    }

    List<TrackingHistory> history() {
        ListAdapter adapter = list().getAdapter();
        List<TrackingHistory> rows = new ArrayList<>();
        // A list with no adapter yet counts as empty history instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add((TrackingHistory) adapter.getItem(i));
        }
        return rows;
    }

    /** What the server holds under a barcode (item, box or container), as its item lookup answers. */
    static List<String> barcodesIn(String barcode) {
        Application app = RuntimeEnvironment.getApplication();
        List<String> barcodes = new ArrayList<>();
        for (StationItem item : new ItemLookupRemoteDataSource(NetworkClientFactory.Companion.createFactory(app)
                .resolve(IItemLookupApi.class)).retrieveItemLookup(barcode).getContent().items) {
            barcodes.add(item.getItemBarcode());
        }
        // Sorted in natural String order, so tests can compare against List.of regardless of the
        // order the server answers in.
        barcodes.sort(null);
        return barcodes;
    }
}
