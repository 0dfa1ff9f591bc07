/* Stand-in for a Firebase Remote Config value (see FirebaseRemoteConfig). */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {

    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    public boolean asBoolean() {
        // Only true and 1 count; the real value also takes yes, on, t and y as true, and throws on
        // words it doesn't know.
        return value.equalsIgnoreCase("true") || value.equals("1");
    }
}
