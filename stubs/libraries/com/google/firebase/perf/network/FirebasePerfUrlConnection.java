/*
 * Stand-in for Firebase Performance's URL instrumentation: with no Firebase server to report
 * timings to, the connection is handed back as it is.
 */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
