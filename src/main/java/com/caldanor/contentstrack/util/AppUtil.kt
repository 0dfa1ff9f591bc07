/*
 * Checks whether the device has an app for email, maps or phone calls, and launches those apps
 * through implicit intents. Each can* check pairs an installed-app query with a test on the input,
 * and the matching start* call builds the intent to send. The start* calls do no check of their
 * own. Contact overloads pull the phone or address from IContact and delegate to the String
 * overloads.
 */
package com.caldanor.contentstrack.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.caldanor.contentstrack.model.IContact

object AppUtil : IAppUtil {

    override fun canEmail(packageManager: PackageManager, emails: Array<String>): Boolean {
        // Only email apps should handle this
        val uriSend = Uri.parse("mailto:")
        val intent = Intent(Intent.ACTION_SENDTO, uriSend).apply {
            putExtra(Intent.EXTRA_EMAIL, emails)
        }
        // True only when at least one activity handles a mailto: SENDTO intent; an empty recipient
        // array still returns false.
        val canEmail = packageManager.queryIntentActivities(intent, 0).size > 0
        return canEmail && emails.isNotEmpty()
    }

    override fun canMapAddress(packageManager: PackageManager, contact: IContact): Boolean {
        // The space-joined form is used only for its blankness, because the map query itself is
        // fixed.
        val address = AddressUtilities.formatAddress(contact)
        return canMapAddress(packageManager, address)
    }

    override fun canMapAddress(packageManager: PackageManager, address: String): Boolean {
        var canMap = false

        // Any geo query works here; this only checks that a map app is installed
        val addressUri = Uri.parse("geo:0,0?q=Utah")
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = addressUri
        }

        intent.resolveActivity(packageManager)?.also {
            canMap = true
        }

        // A blank address returns false even when a map app resolves.
        if (address.isBlank()) canMap = false

        return canMap
    }

    override fun canPhone(packageManager: PackageManager, contact: IContact): Boolean {
        // A null phone returns false without querying the package manager.
        val phone = contact.phone ?: return false
        return canPhone(packageManager, phone)
    }

    override fun canPhone(packageManager: PackageManager, number: String): Boolean {
        // 5555555555 is just a placeholder here; any number would resolve the same apps

        val uri = Uri.parse("tel:5555555555")
        return (packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, uri), 0).size > 0
                && number.isNotBlank())

    }

    /**
     * A null view does nothing; otherwise the keyboard is hidden for the view's window token.
     */
    fun requestHideKeyboard(context: Context, view: View?) {
        if (view != null) {
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun startEmailApp(context: Context, emails: Array<String>) {
        Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, emails)
            // startActivity throws ActivityNotFoundException when no app handles the intent, which
            // is the case canEmail tests for.
            context.startActivity(this)
        }
    }

    override fun startMapApp(context: Context, contact: IContact) {
        val address = AddressUtilities.formatGeocodeAddress(contact)
        startMapApp(context, address)
    }

    override fun startMapApp(context: Context, geoFormattedAddress: String) {
        // The address is encoded into the URI, keeping "+"; callers pass the "+"-joined geocode form.
        val uri = Uri.parse("geo:0,0?q=${Uri.encode(geoFormattedAddress, "+")}")
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun startPhoneApp(context: Context, contact: IContact) {
        val phone = contact.phone ?: return
        startPhoneApp(context, phone)
    }

    override fun startPhoneApp(context: Context, number: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
            // The number is placed into the tel: URI without encoding.
            data = Uri.parse("tel:$number")
        })
    }

}
