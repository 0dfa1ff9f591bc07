/*
 * Drives the app's own networking classes against a local back end in two tests. The first test
 * signs in and lists companies through the device-registration API. It then registers a device and
 * stores the returned company id and device token in preferences. Only after that does it run a
 * condition-code sync and an XSS info fetch, which is why the steps run in this order. The second
 * test points the JVM trust-store property at the JDK's CA file, expects the sign-in test
 * connection builder to fail its handshake, then restores the property and expects a normal
 * response.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.caldanor.contentstrack.auth.TestConnectionBuilder;
import com.caldanor.contentstrack.database.entities.ConditionCodeEntity;
import com.caldanor.contentstrack.database.repository.repository_factory.ConditionCodeDatabaseDAOFactory;
import com.caldanor.contentstrack.model.web_api.Company;
import com.caldanor.contentstrack.model.web_api.RegistrationData;
import com.caldanor.contentstrack.model.web_api.RegistrationResponseData;
import com.caldanor.contentstrack.networking.ContentsTrackApiClient;
import com.caldanor.contentstrack.networking.NetworkClientFactory;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.networking.interfaces.IDeviceRegistrationApi;
import com.caldanor.contentstrack.register.RegistrationRepository;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.sync.company_info.CompanyInfoHelperFactory;
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncResult;
import com.caldanor.contentstrack.sync.data.SyncResult;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * After signing in, the app's API clients (NetworkClientFactory and ContentsTrackApiClient) reach
 * the stand-in back end with the Bearer token and get back what it computed from its seed.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void signedInAppRegistersAndSyncsFromTheServer() throws Exception {
        // The returned text must contain the email in quotes, as a JSON string value would, before
        // any API call is made.
        assertTrue(SignIn.as("alice@caldanor.test").contains("\"alice@caldanor.test\""));
        Application app = RuntimeEnvironment.getApplication();

        // The repository gets its API interface from the factory the app itself creates, so
        // requests go through the app's configured client.
        RegistrationRepository registration = new RegistrationRepository(
                NetworkClientFactory.Companion.createFactory(app).resolve(IDeviceRegistrationApi.class));
        AtomicReference<NetworkResponse<Company[]>> companies = new AtomicReference<>();
        // The callback stores the response and returns Unit, as a Kotlin function type expects.
        // The next line reads the reference at once, so the response must already be stored when
        // this call returns.
        registration.getCompanies(r -> { companies.set(r); return Unit.INSTANCE; });
        Company company = companies.get().getContent()[0];
        // Exactly one company is expected, so taking index 0 above picks the only one.
        assertEquals(1, companies.get().getContent().length);
        assertEquals("Caldanor Test Restoration", company.CompanyName);

        AtomicReference<NetworkResponse<RegistrationResponseData>> registered = new AtomicReference<>();
        // Registers with the address taken from the listing, so the returned company id is
        // expected to match the listed one.
        registration.registerDevice(new RegistrationData("alice@caldanor.test", company.XnetAddress, "Tablet 1"),
                r -> { registered.set(r); return Unit.INSTANCE; });
        RegistrationResponseData device = registered.get().getContent();
        assertEquals(company.CompanyId, device.getCompanyId());
        PreferenceReader prefs = new PreferenceReader(app);
        // Both values go into preferences before the sync, because the sync helper is built from
        // the application alone and gets no credentials passed in.
        prefs.setCompanyId(device.getCompanyId());
        prefs.setDeviceToken(device.getDeviceToken());

        // A sync step as the app's sync screen runs it: the server's condition codes land in the database.
        CompanyInfoSyncResult sync = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new CompanyInfoHelperFactory(app).createConditionCodeSyncHelper().syncInfoAsync(cont));
        assertEquals(SyncResult.Success, sync.getSyncResult());
        List<String> codes = new ArrayList<>();
        for (ConditionCodeEntity e : new ConditionCodeDatabaseDAOFactory().createConditionCodeRepositoryInstance(app).getAllConditionCodes()) {
            codes.add(e.getCode());
        }
        // Sorting with a null comparator uses natural string order, so the check does not depend
        // on the order in which the database returns rows.
        codes.sort(null);
        assertEquals(List.of("BRK", "SCR", "WTR"), codes);

        // ContentsTrackApiClient: given the credentials, it fetches the company's file store info.
        ContentsTrackApiClient client = ContentsTrackApiClient.Companion.getInstance(app);
        // Credentials are set on the shared client instance, with the third argument left null.
        client.setCredentials(device.getDeviceToken(), device.getCompanyId(), null);
        // SignIn.await keeps calling the method reference until it returns a non-null value. The
        // next line then calls getXssInfo directly and expects the same info.
        assertEquals("stub-key-1", SignIn.await(client::getXssInfo).getKeyId());
        assertEquals("ct-test-caldanor", client.getXssInfo().getBucket());
    }

    /** The sign-in's test connection builder reaches only a server whose certificate the device trusts. */
    @Test
    public void testConnectionBuilderChecksTheServerCertificate() throws Exception {
        Uri uri = Uri.parse("https://test.inventory-app.example/");
        HttpsURLConnection.getDefaultSSLSocketFactory(); // the app's other connections keep the test trust store
        String trusted = System.getProperty("javax.net.ssl.trustStore");
        // Points the trust store at the JDK's bundled CA file, so the builder's connection is
        // expected to fail with a handshake error.
        System.setProperty("javax.net.ssl.trustStore", System.getProperty("java.home") + "/lib/security/cacerts");
        try {
            // openConnection runs here, before assertThrows; only getResponseCode, passed as a
            // method reference, runs inside it, and that is where the handshake happens.
            assertThrows(SSLHandshakeException.class, TestConnectionBuilder.Companion.getINSTANCE().openConnection(uri)::getResponseCode);
        } finally {
            // Restored in finally so that a failed assertion does not leave the JDK trust store
            // set for the rest of the JVM.
            System.setProperty("javax.net.ssl.trustStore", trusted);
        }
        // With the test trust store back in place, a fresh connection must complete and return a
        // positive HTTP status.
        assertTrue(TestConnectionBuilder.Companion.getINSTANCE().openConnection(uri).getResponseCode() > 0);
    }
}
