/*
 * Opens this app's store listing, preferring the store app and falling back to the web page.
 * launchPlayStoreListing calls launchPlayStoreAppListing and, on ActivityNotFoundException,
 * launchPlayStoreWebListing; a second failure is only logged. Both builders format the package
 * name, stripped of a .debug suffix, into a URI template.
 */
package com.caldanor.contentstrack.util

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import timber.log.Timber

object PlayStoreUtil {
    fun launchPlayStoreListing(context: Context) {
        try {
            launchPlayStoreAppListing(context)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)

            try {
                launchPlayStoreWebListing(context)
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)
            }
        }
    }

    /**
     * This queries activities that handle the market URI and keeps the first one whose app package
     * is the store package. If none matches, it throws ActivityNotFoundException so that
     * launchPlayStoreListing falls back to the web listing.
     */
    fun launchPlayStoreAppListing(context: Context) {
        val packageName = redactDebug(context.packageName)
        val playstoreUri = Uri.parse(String.format(PLAY_STORE_MARKET_URI_STUB, packageName))
        val playstore = Intent(Intent.ACTION_VIEW, playstoreUri)

        val playStoreApp = context.packageManager
            .queryIntentActivities(playstore, PackageManager.MATCH_DEFAULT_ONLY)
            .firstOrNull {
                it.activityInfo?.applicationInfo?.packageName == PLAY_STORE_PACKAGE_NAME
            }

        // The explicit component makes the intent open in the store app itself rather than in
        // another market handler or a chooser.
        playStoreApp?.let { app ->
            playstore.component =
                ComponentName(
                    app.activityInfo.packageName,
                    app.activityInfo.name
                )
            // NEW_TASK is required when context is not an Activity; the other two flags reuse an
            // existing store task and clear activities above the target.
            playstore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            playstore.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            playstore.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            context.startActivity(playstore)
        } ?: throw ActivityNotFoundException(PLAY_STORE_PACKAGE_NAME)
    }

    fun launchPlayStoreWebListing(context: Context) {
        val packageName = redactDebug(context.packageName)
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    String.format(
                        PLAY_STORE_WEBSITE_URI_STUB,
                        packageName
                    )
                )
            )
        )
    }

    /**
     * Only a trailing .debug is removed, for example a.b.debug becomes a.b, and other names pass
     * unchanged.
     */
    private fun redactDebug(
        text: String
    ): String = text.removeSuffix(".debug")

    private const val PLAY_STORE_MARKET_URI_STUB = "market://details?id=%s"
    private const val PLAY_STORE_WEBSITE_URI_STUB = "https://play.google.com/store/apps/details?id=%s"

    private const val PLAY_STORE_PACKAGE_NAME = "com.android.vending"
}
