/*
 * Stand-in for Firebase ML's model downloader, which Maven Central doesn't serve. There is no
 * Firebase model server here, so a download fails and the app keeps its bundled model.
 */
package com.google.firebase.ml.modeldownloader;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseModelDownloader {

    private static FirebaseModelDownloader instance;

    public static synchronized FirebaseModelDownloader getInstance() {
        if (instance == null) {
            instance = new FirebaseModelDownloader();
        }
        return instance;
    }

    public Task<CustomModel> getModel(String modelName, DownloadType downloadType,
                                      CustomModelDownloadConditions conditions) {
        // Fails for every type; the real LOCAL_MODEL gives any model already on the device.
        return Tasks.forException(new IOException("No model server can be reached for " + modelName));
    }
}
