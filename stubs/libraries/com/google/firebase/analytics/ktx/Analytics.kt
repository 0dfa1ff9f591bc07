/* Stand-in for Firebase Analytics' Kotlin extensions (see FirebaseAnalytics). */
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance()

class ParametersBuilder {
    val bundle = Bundle()

    // Strings only; the real builder also takes numbers.
    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }
}
