/*
 * Exercises the file-store client against the stub server. setUp loads the seeded bucket, key id
 * and key and points the client at the test environment; each test uploads through the Retrofit
 * API. One test caches the seeded key and expects the bytes to land unchanged under the server's
 * data directory; the other pairs the key id with a different key and expects a 403.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.network.api.XssApi;
import app.network.api.XssClient;
import app.network.api.model.CompleteResponse;

import com.caldanor.contentstrack.networking.config.Environment;
import com.caldanor.contentstrack.networking.config.Region;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.HttpException;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file-store client: signed calls (HMAC over the URL, server time) reach the server, which checks the signature. */
@RunWith(RobolectricTestRunner.class)
public class XssClientTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();
    private JsonObject xss;
    private XssClient client;

    @Before
    public void setUp() throws Exception {
        xss = StubBackEnd.seedXss();
        Application app = RuntimeEnvironment.getApplication();
        // The root is set again before every test, so each one starts from the test environment
        // and region.
        client = XssClient.Companion.getInstance(app);
        client.setApiRoot(app, Environment.TEST, Region.G0);
    }

    private CompleteResponse upload(String path, byte[] bytes) throws Exception {
        XssApi api = client.resolve(XssApi.class);
        RequestBody body = RequestBody.Companion.create(bytes, MediaType.Companion.parse("application/octet-stream"));
        // uploadFile is a suspend function, so Java calls it inside runBlocking, passing the
        // continuation that runBlocking supplies; HTTP errors surface as HttpException.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> api.uploadFile(xss.get("bucket").getAsString(), path, body, cont));
    }

    @Test
    public void signedUploadArrivesWhole() throws Exception {
        XssClient.Companion.getCache(RuntimeEnvironment.getApplication())
                .storeKey(xss.get("keyId").getAsString(), xss.get("base64Key").getAsString());
        // The text holds a non-ASCII letter, a plus, a slash and a question mark, so the
        // byte-for-byte check covers characters that encoding could alter.
        byte[] bytes = "signed upload \u00e9 + / ?".getBytes(StandardCharsets.UTF_8);

        assertTrue(upload("probe/dir/hello.txt", bytes).getSuccess());

        // The stub server keeps uploads as plain files under its data directory, bucket first,
        // then path.
        File stored = new File(server.dataDir, "xss/" + xss.get("bucket").getAsString() + "/probe/dir/hello.txt");
        assertArrayEquals(bytes, Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void wrongKeyIsRefused() {
        // The seeded key id is paired with a key other than the seeded one, so the signature
        // cannot match.
        client.setCredentials(xss.get("keyId").getAsString(), "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=");

        assertEquals(403, assertThrows(HttpException.class, () -> upload("probe/bad.txt", new byte[] {1})).code());
    }
}
