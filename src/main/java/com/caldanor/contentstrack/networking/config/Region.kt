package com.caldanor.contentstrack.networking.config

import java.util.Locale

/**
 * Enum class representing the available regions with their corresponding locale strings.
 *
 * @property value The value associated with each region.
 */
enum class Region(val value: String) {

    /**
     * The G0 region.
     */
    G0("g0"),

    /**
     * The G1 region.
     */
    G1("g1");

    /**
     * Companion object for the Region enum class.
     */
    companion object {
        /**
         * The default region.
         */
        val default by lazy { G0 }

        /**
         * Map containing a set of country code strings identified as associated to each region.
         */
        private val countryToRegionMap: Map<String, Region> by lazy {
            mapOf(
                "CA" to G0,
                "MX" to G0,
                "US" to G0,
                "BE" to G1,
                "FR" to G1,
                "DE" to G1,
                "NL" to G1,
                "IE" to G1,
                "ES" to G1,
                "GB" to G1,
            )
        }

        /**
         * Returns the region for a given locale.
         *
         * @param locale The locale to determine the region for.
         * @return The region associated with the given locale.
         */
        fun regionByLocale(locale: Locale?): Region {
            val region =
                if (locale == null) {
                    null
                } else {
                    // Country codes are uppercased before lookup; an empty country, as in a
                    // language-only locale, matches nothing and falls through.
                    countryToRegionMap[locale.country.uppercase()]
                }

            // A null locale or an unmapped country first tries the device default locale's
            // country, then the default region G0, so the result is never null.
            if (region == null) {
                // Fall back to the device's default locale, then to the default region
                return countryToRegionMap[Locale.getDefault().country.uppercase()] ?: default
            }

            return region
        }
    }
}
