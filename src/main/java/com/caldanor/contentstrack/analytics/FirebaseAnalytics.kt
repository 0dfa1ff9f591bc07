package com.caldanor.contentstrack.analytics

import com.google.firebase.analytics.ktx.b_2
import com.google.firebase.ktx.a

import java.util.Locale

/**
 * Every event name and map key is lowercased with Locale.ROOT, and each space becomes an
 * underscore. Values are only lowercased.
 */
object FirebaseAnalytics : Analytics {
    private val firebaseAnalytics = com.google.firebase.analytics.ktx.a.a(a.a)

    override fun logEvent(event: String) {
        // Example: "Task Opened" is sent as "task_opened" with empty parameters.
        this.firebaseAnalytics.a(event.lowercase(Locale.ROOT).replace(' ', '_'), b_2().a())
    }

    override fun logNavigation(screenName: String) {
        val eventBundle = b_2()
        // The screen name is lowercased here, but its spaces are not replaced.
        eventBundle.b("screen_name", screenName.lowercase(Locale.ROOT))
        this.firebaseAnalytics.a("screen_view", eventBundle.a())
    }

    override fun logUser(userID: String) {
        // The identifier is set before the "login" event is logged, and that order is kept in both
        // logUser overloads.
        this.firebaseAnalytics.b(userID)
        firebaseAnalytics.a("login", b_2().a())
    }

    /**
     * This sets the identifier without logging a "login" event, unlike logUser.
     */
    fun setUserId(identifier: String){
        this.firebaseAnalytics.b(identifier)
    }

    fun setUserProperty(name: String, value: String){
        this.firebaseAnalytics.c(name, value)
    }

    override fun logEvent(event: String, map: Map<String, String>?) {
        // Example: the event "Item Updated" with the entry {"Swipe Description": "Left Side"} is
        // sent as "item_updated" with "swipe_description" = "left side".
        val eventName = event.lowercase(Locale.ROOT).replace(' ', '_')
        val eventBundle = b_2()
        // A null map sends the event with no parameters, the same as logEvent(event).
        if (map != null) {
            for (item in map) {
                // Keys "A B" and "a_b" become the same key after this step.
                val key = item.key.lowercase(Locale.ROOT).replace(' ', '_')
                val value = item.value.lowercase(Locale.ROOT)
                eventBundle.b(key, value)
            }
        }

        this.firebaseAnalytics.a(eventName, eventBundle.a())
    }

    override fun logUser(userID: String, map: Map<String, String>?) {
        this.firebaseAnalytics.b(userID)

        val userBundle = b_2()
        if (map != null) {
            for (item in map) {
                val key = item.key.lowercase(Locale.ROOT).replace(' ', '_')
                val value = item.value.lowercase(Locale.ROOT)
                userBundle.b(key, value)
            }
        }

        this.firebaseAnalytics.a("login", userBundle.a())
    }

    override fun logNavigation(screenName: String, map: Map<String, String>?){
        val eventBundle = b_2()
        eventBundle.b("screen_name", screenName.lowercase(Locale.ROOT))
        if (map != null) {
            for (item in map) {
                val key = item.key.lowercase(Locale.ROOT).replace(' ', '_')
                val value = item.value.lowercase(Locale.ROOT)
                eventBundle.b(key, value)
            }
        }

        this.firebaseAnalytics.a("screen_view", eventBundle.a())
    }

}
