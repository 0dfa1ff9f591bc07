/*
 * Sends the app's analytics calls to Firebase Analytics and normalizes names first. Event names
 * and map keys are lowercased with Locale.ROOT, and their spaces become underscores. Map values
 * are only lowercased. Navigation is logged as a "screen_view" event that carries "screen_name".
 * User logging sets the user ID and then logs a "login" event. The single-argument overloads send
 * an empty bundle; they do not delegate to the map versions.
 */
package com.caldanor.contentstrack.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.util.Locale

object FirebaseAnalytics : Analytics {
    /**
     * Fetched once, on the object's first use, and shared by every call.
     */
    private val firebaseAnalytics = Firebase.analytics

    override fun logEvent(event: String) {
        this.firebaseAnalytics.logEvent(event.lowercase(Locale.ROOT).replace(' ', '_'), ParametersBuilder().bundle)
    }

    override fun logNavigation(screenName: String) {
        val eventBundle = ParametersBuilder()
        // Only lowercased, so spaces in the screen name are kept, unlike in event names.
        eventBundle.param("screen_name", screenName.lowercase(Locale.ROOT))
        this.firebaseAnalytics.logEvent("screen_view", eventBundle.bundle)
    }

    override fun logUser(userID: String) {
        this.firebaseAnalytics.setUserId(userID)
        firebaseAnalytics.logEvent("login", ParametersBuilder().bundle)
    }

    /**
     * Sets the ID without logging a "login" event, unlike logUser.
     */
    fun setUserId(identifier: String){
        this.firebaseAnalytics.setUserId(identifier)
    }

    fun setUserProperty(name: String, value: String){
        this.firebaseAnalytics.setUserProperty(name, value)
    }

    override fun logEvent(event: String, map: Map<String, String>?) {
        val eventName = event.lowercase(Locale.ROOT).replace(' ', '_')
        val eventBundle = ParametersBuilder()
        if (map != null) {
            for (item in map) {
                // For example, the key "Swipe Description" with the value "Left" becomes
                // swipe_description = left.
                val key = item.key.lowercase(Locale.ROOT).replace(' ', '_')
                val value = item.value.lowercase(Locale.ROOT)
                eventBundle.param(key, value)
            }
        }

        this.firebaseAnalytics.logEvent(eventName, eventBundle.bundle)
    }

    override fun logUser(userID: String, map: Map<String, String>?) {
        this.firebaseAnalytics.setUserId(userID)

        val userBundle = ParametersBuilder()
        if (map != null) {
            for (item in map) {
                val key = item.key.lowercase(Locale.ROOT).replace(' ', '_')
                val value = item.value.lowercase(Locale.ROOT)
                userBundle.param(key, value)
            }
        }

        this.firebaseAnalytics.logEvent("login", userBundle.bundle)
    }

    override fun logNavigation(screenName: String, map: Map<String, String>?){
        val eventBundle = ParametersBuilder()
        // Put in first, so a map key that normalizes to "screen_name" overwrites it.
        eventBundle.param("screen_name", screenName.lowercase(Locale.ROOT))
        if (map != null) {
            for (item in map) {
                val key = item.key.lowercase(Locale.ROOT).replace(' ', '_')
                val value = item.value.lowercase(Locale.ROOT)
                eventBundle.param(key, value)
            }
        }

        this.firebaseAnalytics.logEvent("screen_view", eventBundle.bundle)
    }

}
