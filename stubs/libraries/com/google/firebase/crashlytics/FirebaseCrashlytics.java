/*
 * Stand-in for Firebase Crashlytics: there is no Firebase project or Google server here, so each
 * report goes to the Android log instead of being sent.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "recorded", throwable);
    }

    public void setUserId(String identifier) {
        Log.i(TAG, "user id " + identifier);
    }
}
