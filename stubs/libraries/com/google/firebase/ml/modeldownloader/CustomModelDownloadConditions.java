/* Stand-in for Firebase ML's download conditions (see FirebaseModelDownloader). */
package com.google.firebase.ml.modeldownloader;

public class CustomModelDownloadConditions {

    private final boolean wifiRequired;

    private CustomModelDownloadConditions(boolean wifiRequired) {
        this.wifiRequired = wifiRequired;
    }

    public boolean isWifiRequired() {
        return wifiRequired;
    }

    /**
     * Only requireWifi here; Firebase's builder also has requireCharging and requireDeviceIdle.
     */
    public static class Builder {
        private boolean wifiRequired;

        public Builder requireWifi() {
            wifiRequired = true;
            return this;
        }

        public CustomModelDownloadConditions build() {
            return new CustomModelDownloadConditions(wifiRequired);
        }
    }
}
