/*
 * Loads the sign-in client settings once from a raw JSON resource into a process-wide instance,
 * with Gson mapping the snake_case keys onto the fields. Every access also checks that this app
 * can receive the sign-in redirect URI.
 */
package com.caldanor.contentstrack.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.util.GsonFactory

data class AuthConfig (
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("sign_in_redirect_uri")
    val signInRedirectUri: Uri,
    @SerializedName("sign_out_redirect_uri")
    val signOutRedirectUri: Uri,
    @SerializedName("authorization_scope")
    val scope: String,
    @SerializedName("response_type")
    val responseType: String
) {
    companion object {
        /**
         * Null until the first getInstance call, after which the parsed config is reused.
         */
        private var instance: AuthConfig? = null

        private fun isRedirectUriRegistered(context: Context, redirectUri: Uri): Boolean {
            // Verify that the application's manifest contains an intent filter sufficient to capture
            // the redirect URI from the app-auth library.
            val redirectIntent = Intent()
            redirectIntent.setPackage(context.packageName)
            redirectIntent.action = Intent.ACTION_VIEW
            redirectIntent.addCategory(Intent.CATEGORY_BROWSABLE)
            redirectIntent.data = redirectUri
            // Setting the package limits the query to this app's own activities, so a match means
            // its manifest handles the URI.
            return context.packageManager.queryIntentActivities(redirectIntent, 0).isNotEmpty()
        }

        fun getInstance(context: Context): AuthConfig {
            // The lock makes concurrent first calls parse the resource only once.
            synchronized(this) {
                if (instance == null) {
                    instance = GsonFactory.getGson(false).fromJson<AuthConfig>(
                        context.resources.openRawResource(R.raw.auth_config).bufferedReader().use { it.readText() },
                        AuthConfig::class.java
                    )
                }
                instance!!.let {
                    // The check runs on every call, not just the first load. It throws
                    // IllegalStateException when nothing matches, and only the sign-in URI is
                    // checked.
                    check(isRedirectUriRegistered(context, it.signInRedirectUri))
                }

                return instance!!
            }
        }
    }
}
