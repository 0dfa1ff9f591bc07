/* Stand-in for a downloaded Firebase ML model (see FirebaseModelDownloader). */
package com.google.firebase.ml.modeldownloader;

import java.io.File;

public class CustomModel {

    private final File file;

    CustomModel(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
