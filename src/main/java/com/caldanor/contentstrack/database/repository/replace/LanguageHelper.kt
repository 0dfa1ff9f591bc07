/*
 * Turns the device locale into language values for the replace data: a culture tag, and an
 * upper-case language code that is kept only when it is not English and is listed as supported in
 * preferences.
 */
package com.caldanor.contentstrack.database.repository.replace

import android.content.Context

import androidx.core.os.LocaleListCompat

import com.caldanor.contentstrack.settings.PreferenceReader

import java.util.Locale

internal object LanguageHelper {

    private const val ENGLISH = "EN"

    @JvmStatic
    fun getCultureString() =
        LocaleListCompat.getAdjustedDefault()[0]!!.language.let { language ->
            when {
                // Matching is by prefix, so "fr" gives "fr-ca" and "de" falls through to "en-us".
                language.startsWith("es") -> "es-mx"
                language.startsWith("fr") -> "fr-ca"
                else -> "en-us"
            }
        }

    @JvmStatic
    fun getLanguageCode(context: Context) =
        Locale.getDefault().language.uppercase(Locale.ROOT).let { language ->
            when {
                language == ENGLISH -> null
                languageIsSupported(context, language) -> language
                else -> null
            }
        }

    @JvmStatic
    fun isEnglish(context: Context) =
        getLanguageCode(context).let {
            // This is also true for unsupported languages, because they too make getLanguageCode
            // return null.
            it.isNullOrBlank()
        }

    private fun languageIsSupported(context: Context, language: String) =
        PreferenceReader(context).supportedReplaceDbLanguages.any { it == language }
}
