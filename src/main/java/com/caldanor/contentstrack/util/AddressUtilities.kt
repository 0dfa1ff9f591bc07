/*
 * Turns the address fields of a contact or job into strings: formatAddress gives readable text,
 * and formatGeocodeAddress gives a "+"-joined map query. Every function reads street1 through
 * country in a fixed order and skips null or blank fields, so an empty address yields an empty
 * string. AppUtil tests the plain contact form only for blankness and sends the geocode form to a
 * map app.
 */
package com.caldanor.contentstrack.util

import com.caldanor.contentstrack.jobs.view_models.display_data.IJobDisplayData
import com.caldanor.contentstrack.model.IContact

object AddressUtilities {

    /**
     * Joins the non-blank fields with single spaces on one line; for example, street1 "1 Oak Rd",
     * city "Provo" and zip "84601" give "1 Oak Rd Provo 84601".
     */
    fun formatAddress(contact: IContact): String {
        val sb = StringBuilder(50)
        contact.street1?.takeIf { it.isNotBlank() }?.let { sb.append(it).append(" ") }
        contact.street2?.takeIf { it.isNotBlank() }?.let { sb.append(it).append(" ") }
        contact.street3?.takeIf { it.isNotBlank() }?.let { sb.append(it).append(" ") }
        contact.city?.takeIf { it.isNotBlank() }?.let { sb.append(it).append(" ") }
        contact.state?.takeIf { it.isNotBlank() }?.let { sb.append(it).append(" ") }
        contact.zip?.takeIf { it.isNotBlank() }?.let { sb.append(it).append(" ") }
        contact.country?.takeIf { it.isNotBlank() }?.let { sb.append(it) }
        // The predicate trim drops the trailing space that is left when country is blank.
        return sb.toString().trim { it <= ' ' }
    }

    fun formatGeocodeAddress(jobDisplayData: IJobDisplayData): String {
        val addressFormatter = StringBuilder()
        jobDisplayData.street1?.takeIf { it.isNotBlank() }?.let { addressFormatter.append(it) }
        jobDisplayData.street2?.takeIf { it.isNotBlank() }?.let { addressFormatter.append("+$it") }
        jobDisplayData.street3?.takeIf { it.isNotBlank() }?.let { addressFormatter.append("+$it") }
        jobDisplayData.city?.takeIf { it.isNotBlank() }?.let { addressFormatter.append("+$it") }
        // State gets ",+" so that city and state stay separated by a comma; after the
        // space-to-plus step, "1 Oak Rd", "Provo" and "UT" become "1+Oak+Rd+Provo,+UT".
        jobDisplayData.state?.takeIf { it.isNotBlank() }?.let { addressFormatter.append(",+$it") }
        jobDisplayData.zip?.takeIf { it.isNotBlank() }?.let { addressFormatter.append("+$it") }
        jobDisplayData.country?.takeIf { it.isNotBlank() }?.let { addressFormatter.append("+$it") }

        // trim removes only whitespace, so when street1 is blank the result keeps a leading "+"
        // from the next field.
        return addressFormatter.toString().trim().replace(' ', '+')
    }

    fun formatGeocodeAddress(jobDisplayData: IContact): String {
        val addressFormatter = StringBuilder()
        jobDisplayData.street1?.takeIf { it.isNotBlank() }?.let { addressFormatter.append(it) }
        jobDisplayData.street2?.takeIf { it.isNotBlank() }?.let { addressFormatter.append("+$it") }
        jobDisplayData.street3?.takeIf { it.isNotBlank() }?.let { addressFormatter.append("+$it") }
        jobDisplayData.city?.takeIf { it.isNotBlank() }?.let { addressFormatter.append("+$it") }
        jobDisplayData.state?.takeIf { it.isNotBlank() }?.let { addressFormatter.append(",+$it") }
        jobDisplayData.zip?.takeIf { it.isNotBlank() }?.let { addressFormatter.append("+$it") }
        jobDisplayData.country?.takeIf { it.isNotBlank() }?.let { addressFormatter.append("+$it") }

        return addressFormatter.toString().trim().replace(' ', '+')
    }

    fun formatAddress(jobDisplayData: IJobDisplayData): String {
        val sb = StringBuilder(50)
        // formed address in this format
        // street1
        // street2
        // street3
        // city state zip
        // country
        jobDisplayData.street1.takeIf { it.isNotBlank() }?.also { sb.append(it).append("\n") }
        jobDisplayData.street2.takeIf { it.isNotBlank() }?.also { sb.append(it).append("\n") }
        jobDisplayData.street3.takeIf { it.isNotBlank() }?.also { sb.append(it).append("\n") }

        jobDisplayData.city.takeIf { it.isNotBlank() }?.also { sb.append(it).append(" ") }
        jobDisplayData.state.takeIf { it.isNotBlank() }?.also { sb.append(it).append(" ") }
        // Only zip ends the city line with a newline; with zip blank, city "Provo", state "UT" and
        // country "US" give "Provo UT US" on one line.
        jobDisplayData.zip.takeIf { it.isNotBlank() }?.also { sb.append(it).append("\n") }

        jobDisplayData.country.takeIf { it.isNotBlank() }?.also { sb.append(it) }
        return sb.toString().trim { it <= ' ' }
    }
}
