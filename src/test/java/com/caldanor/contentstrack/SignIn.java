/*
 * Signs the app in through its own AuthSession. as() points the API client and the session at the
 * TEST environment in region G0, then waits for an authorization request. It plays the browser
 * with a plain HTTP request that must answer 302, and rebuilds the AuthorizationResponse from the
 * redirect. The session then exchanges the code for tokens and passes back the user info. await()
 * is the polling helper shared by the other tests.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;

import com.caldanor.contentstrack.auth.AuthSession;
import com.caldanor.contentstrack.networking.ContentsTrackApiClient;
import com.caldanor.contentstrack.networking.config.Api;
import com.caldanor.contentstrack.networking.config.Environment;
import com.caldanor.contentstrack.networking.config.Region;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kotlin.Unit;

/**
 * Signs the app in on the stand-in OpenID provider (TEST environment) through the app's own
 * AuthSession; the test plays only the browser, which follows the authorize URI to its redirect.
 */
final class SignIn {

    private SignIn() {
    }

    /** Signs in as the given account and returns the user info JSON the app fetched. */
    static String as(String email) throws Exception {
        DeviceKeyStore.install();
        AppHost.online();
        Application app = RuntimeEnvironment.getApplication();
        ContentsTrackApiClient.Companion.getInstance(app).setApiRoot(app, Environment.TEST, Region.G0);
        AuthSession session = AuthSession.getInstance(app);
        session.setConfigFromDiscoveryDoc(Api.INSTANCE.discoveryUri(Environment.TEST, Region.G0));
        // await polls until createAuthRequest returns non-null; it relies on the discovery
        // configuration set on the line before.
        AuthorizationRequest request = await(() -> session.createAuthRequest(email));

        HttpURLConnection browser = (HttpURLConnection) new URL(request.toUri().toString()).openConnection();
        // Redirects are turned off so the 302's Location header, carrying the code and state, can
        // be read directly.
        browser.setInstanceFollowRedirects(false);
        assertEquals(302, browser.getResponseCode());
        Uri redirect = Uri.parse(browser.getHeaderField("Location"));
        // The provider must return the same state the request carried.
        assertEquals(request.getState(), redirect.getQueryParameter("state"));

        AuthorizationResponse response = new AuthorizationResponse.Builder(request).fromUri(redirect).build();
        AtomicReference<String> userInfo = new AtomicReference<>();
        // The callback fills the reference on the main thread, so the value only appears while
        // await idles the looper.
        session.exchangeTokens(response, null, json -> {
            userInfo.set(json);
            return Unit.INSTANCE;
        });
        return await(userInfo::get);
    }

    /** Runs the main looper until the value is there (AppAuth answers on the main thread). */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // 1000 rounds with a 20 ms sleep give about 20 seconds. fail throws AssertionError, so the
        // null return after it is never reached.
        for (int i = 0; i < 1000; i++) {
            T v = value.get();
            if (v != null) {
                return v;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        fail("timed out");
        return null;
    }
}
