/*
 * Stands in for the Android system under Robolectric. online marks the active network as
 * connected. launch creates the manifest's content providers once, starts the launcher activity
 * and then loops. Each round runs the queued services, idles the main looper and starts the next
 * activity the app asked for, and the loop stops when none is left. broadcast hands an intent to
 * the receivers the manifest declares for it. ServiceStarts replaces startService so that every
 * started service receives a parcelled copy of its intent. runStartedServices consumes that queue.
 */
package com.caldanor.contentstrack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Method;
import java.util.Collections;

/**
 * Plays the part of the Android host for tests and the start command: launches the manifest's
 * launcher intent, runs the services the app starts and brings up the activities it starts, the
 * way the system would, until the app settles on a screen. Started services get the copy of their
 * intent that Android parcels at startService ({@link ServiceStarts}, installed for every test in
 * robolectric.properties).
 */
public final class AppHost {

    /**
     * Static, so it stays set while this class stays loaded, and later launches skip creating the
     * providers.
     */
    private static boolean providersCreated;

    private AppHost() {
    }

    /** A validated network, as a device that is online reports it. */
    public static void online() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are set on whatever network is active now, so code asking for the
        // active network's capabilities sees both INTERNET and VALIDATED.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * Starts the launcher activity and follows the app until no service or activity is left to
     * start. On the first launch it first creates the manifest's content providers, as Android
     * does when it starts the app's process.
     */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (!providersCreated) {
            createProviders(app);
            providersCreated = true;
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // If the package manager has no launch intent, the first activity matching MAIN and
        // LAUNCHER is used. There must be at least one, or get(0) throws.
        if (launcher == null) {
            launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            launcher.setComponent(app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.getComponentName());
        }
        Activity current = start(launcher);
        // Services run before the activity queue is checked, because they may start activities.
        // Example: the launcher activity starts service S, and S starts activity B. Round one runs
        // S and starts B. Round two finds nothing and returns B.
        while (true) {
            runStartedServices(app);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            current = start(next);
        }
    }

    /** Delivers a system broadcast to the receivers the manifest declares for it, as Android does. */
    public static void broadcast(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each delivery builds a new receiver through its no-argument constructor and calls
        // onReceive at once on the test thread. Idling the looper afterwards runs any work the
        // receivers posted.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, intent);
        }
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static void createProviders(Application app) throws Exception {
        // GET_PROVIDERS is what fills info.providers. Without it, no provider would be created.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        for (ProviderInfo provider : info.providers) {
            Class<? extends ContentProvider> cls = (Class<? extends ContentProvider>) Class.forName(provider.name);
            // create(provider) gives the provider its manifest ProviderInfo, so it runs under the
            // declared authority.
            Robolectric.buildContentProvider(cls).create(provider);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // Only explicit intents work here: the class comes from getComponent, so every started
        // activity intent must name its component.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume until it is visible, as a
        // real launch would.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    static void runStartedServices(Application app) throws Exception {
        Intent intent;
        // Services started while this loop runs join the same queue and are handled before it
        // returns.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Only create is called on the service. The start work is then invoked directly below,
            // with flags 0 and startId 1.
            Service service = Robolectric.buildService(cls, intent).create().get();
            if (service instanceof IntentService) {
                // The worker thread's call, made here in order.
                Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, intent);
            } else {
                service.onStartCommand(intent, 0, 1);
            }
            // Idling after each service lets its posted work run before the next queued service
            // starts.
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Context.startService as Android does it: the intent crosses to the system in a parcel, so the
     * service is handed a copy taken then, which later changes to the caller's objects don't reach.
     * A ResultReceiver crosses as a binder that reports to the caller's own receiver, so the copy
     * holds that receiver (Robolectric's ResultReceiver.send calls the receiver it is made on).
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class ServiceStarts extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            // Writing the intent to a parcel and reading it back gives a copy that no longer
            // shares objects with the caller's intent.
            Parcel parcel = Parcel.obtain();
            try {
                service.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                Intent copy = Intent.CREATOR.createFromParcel(parcel);
                Bundle extras = service.getExtras();
                // An intent with no extras has a null Bundle, so it is treated as an empty key
                // set.
                for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
                    if (extras.get(key) instanceof ResultReceiver) {
                        copy.putExtra(key, (ResultReceiver) extras.get(key));
                    }
                }
                return super.startService(copy);
            } finally {
                // The parcel is recycled in finally, so it is returned even if parcelling or the
                // start throws.
                parcel.recycle();
            }
        }
    }
}
