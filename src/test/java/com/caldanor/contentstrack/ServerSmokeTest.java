package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.caldanor.contentstrack.networking.ContentsTrackApiClient;
import com.caldanor.contentstrack.networking.config.Environment;
import com.caldanor.contentstrack.networking.config.Region;
import com.caldanor.contentstrack.networking.interfaces.IDeviceRegistrationApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerSmokeTest {
    private static StubBackEnd server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubBackEnd.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void smoke() throws Exception {
        DeviceKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        ContentsTrackApiClient client = ContentsTrackApiClient.Companion.getInstance(app);
        client.setApiRoot(app, Environment.TEST, Region.G0);
        retrofit2.Response<?> r = client.resolve(IDeviceRegistrationApi.class).getCompaniesForUser().execute();
        System.out.println("DEBUG " + r.code() + " " + r.errorBody().string());
        assertEquals(401, r.code());
    }
}
