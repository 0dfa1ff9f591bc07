package com.caldanor.contentstrack;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.model.web_api.Company;
import com.caldanor.contentstrack.model.web_api.RegistrationData;
import com.caldanor.contentstrack.model.web_api.RegistrationResponseData;
import com.caldanor.contentstrack.networking.NetworkClientFactory;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.networking.interfaces.IDeviceRegistrationApi;
import com.caldanor.contentstrack.register.RegistrationRepository;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.sync.company_info.CompanyInfoHelperFactory;
import com.caldanor.contentstrack.sync.company_info.ICompanyInfoSyncHelper;
import com.caldanor.contentstrack.database.repository.repository_factory.UserDatabaseRepositoryFactory;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** What a user does on the screens of the station, lookup and tracking tests. */
final class Screens {

    private static int devices;

    private Screens() {
    }

    /** Alice signed in, the device registered and synced, and the main screen up. */
    static MainActivity main() throws Exception {
        SignIn.as("alice@caldanor.test");
        Application app = RuntimeEnvironment.getApplication();
        RegistrationRepository registration = new RegistrationRepository(
                NetworkClientFactory.Companion.createFactory(app).resolve(IDeviceRegistrationApi.class));
        AtomicReference<NetworkResponse<Company[]>> companies = new AtomicReference<>();
        registration.getCompanies(r -> { companies.set(r); return Unit.INSTANCE; });
        Company company = companies.get().getContent()[0];
        AtomicReference<NetworkResponse<RegistrationResponseData>> registered = new AtomicReference<>();
        registration.registerDevice(new RegistrationData("alice@caldanor.test", company.XnetAddress, "Tablet " + ++devices),
                r -> { registered.set(r); return Unit.INSTANCE; });
        PreferenceReader prefs = new PreferenceReader(app);
        prefs.setCompanyId(registered.get().getContent().getCompanyId());
        prefs.setDeviceToken(registered.get().getContent().getDeviceToken());
        prefs.setCurrentUserEmail("alice@caldanor.test");
        CompanyInfoHelperFactory sync = new CompanyInfoHelperFactory(app);
        for (ICompanyInfoSyncHelper helper : new ICompanyInfoSyncHelper[] {sync.createUserSyncHelper(),
                sync.createConditionCodeSyncHelper(), sync.createContainerSyncHelper()}) {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> helper.syncInfoAsync(cont));
        }
        UserInfo.getCurrent().setUser(new UserDatabaseRepositoryFactory().createUserRepositoryInstance(app)
                .getByXid("alice@caldanor.test"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // What the main screen opens over itself (the tips) is left aside.
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle();
        }
        return main;
    }

    /** Picks an entry of the main screen's navigation drawer. */
    static void drawer(MainActivity main, int menuId) {
        NavigationView nav = main.findViewById(R.id.main_navigation_view);
        nav.getMenu().performIdentifierAction(menuId, 0);
        idle();
    }

    /** Taps an entry of a menu on screen: the toolbar's or an action mode's. */
    static void menu(Activity activity, int itemId) {
        if (!menu(activity.getWindow().getDecorView(), itemId)) {
            fail("no menu on screen has that entry");
        }
        idle();
    }

    private static boolean menu(View view, int itemId) {
        if (view instanceof ActionMenuView && view.isShown()
                && ((ActionMenuView) view).getMenu().findItem(itemId) != null) {
            ((ActionMenuView) view).getMenu().performIdentifierAction(itemId, 0);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (menu(((ViewGroup) view).getChildAt(i), itemId)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** How many suggestions an auto-complete field holds. */
    static int suggestions(View root, int id) {
        ListAdapter adapter = ((AutoCompleteTextView) root.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
