/*
 * Supplies the choices for an address: countriesForRegion maps a server Region to the constants of
 * one country enum, and administrativeAreasForCountry maps a chosen country to a fixed list of
 * area names. Both build new lists from code on each call and keep no state, so they can be called
 * in any order. Only the shown name of a country depends on the device, through the platform
 * Locale. The stored codes are fixed in each constant.
 */
package com.caldanor.contentstrack.util

import com.caldanor.contentstrack.networking.config.Region
import java.util.Locale

/**
 * Countries offered for a job's address, grouped by the server region they belong to, and the
 * first-level administrative areas (states, provinces, ...) of each country.
 *
 * A country is stored on a task by its [Country.abbreviation] (ISO 3166-1 alpha-3, e.g. "USA",
 * the default of PreferenceReader.defaultCountry); an area is stored by its full name.
 */
object Address {

    /**
     * Only the two enums below implement this here. administrativeAreasForCountry matches on their
     * constants, so any other implementation gets no areas. The name is worked out again on every
     * read from the JVM default locale. For example, isoCode "DE" gives "Germany" under an English
     * locale and "Deutschland" under a German one, while abbreviation stays "DEU".
     */
    interface Country {
        /** ISO 3166-1 alpha-3 code stored on the task. */
        val abbreviation: String

        /** ISO 3166-1 alpha-2 code. */
        val isoCode: String

        /** Name of the country shown to the user, in the device language. */
        val address: String
            get() = Locale("", isoCode).displayCountry
    }

    /**
     * countriesForRegion returns these constants in declaration order, so UnitedStates always
     * comes first for this region.
     */
    enum class NorthAmerica(override val abbreviation: String, override val isoCode: String) : Country {
        UnitedStates("USA", "US"),
        Canada("CAN", "CA"),
        Mexico("MEX", "MX"),
    }

    /**
     * Each constant pairs the alpha-3 and alpha-2 codes of one country, e.g. GBR with GB. If the
     * two drift apart, the shown name no longer matches the stored code.
     */
    enum class Europe(override val abbreviation: String, override val isoCode: String) : Country {
        Belgium("BEL", "BE"),
        France("FRA", "FR"),
        Germany("DEU", "DE"),
        Ireland("IRL", "IE"),
        Netherlands("NLD", "NL"),
        Spain("ESP", "ES"),
        UnitedKingdom("GBR", "GB"),
    }

    /** The countries served by [region] (see Region's country map). */
    fun countriesForRegion(region: Region): List<Country> = when (region) {
        // The when has no else branch, so it must cover every Region value. Adding a Region value
        // stops this compiling until it gets a list here. values() returns a new array on each
        // call, so every caller gets its own list.
        Region.G0 -> NorthAmerica.values().toList()
        Region.G1 -> Europe.values().toList()
    }

    /** The first-level administrative areas of [country], in display order. */
    fun administrativeAreasForCountry(country: Country): List<String> = when (country) {
        // Constants are matched by equality against this fixed set. A Country with no branch here,
        // including a constant added to an enum later, falls to the trailing else and gets an
        // empty list.
        NorthAmerica.UnitedStates -> listOf(
            "Alabama", "Alaska", "Arizona", "Arkansas", "California", "Colorado", "Connecticut",
            "Delaware", "District of Columbia", "Florida", "Georgia", "Hawaii", "Idaho", "Illinois",
            "Indiana", "Iowa", "Kansas", "Kentucky", "Louisiana", "Maine", "Maryland",
            "Massachusetts", "Michigan", "Minnesota", "Mississippi", "Missouri", "Montana",
            "Nebraska", "Nevada", "New Hampshire", "New Jersey", "New Mexico", "New York",
            "North Carolina", "North Dakota", "Ohio", "Oklahoma", "Oregon", "Pennsylvania",
            "Rhode Island", "South Carolina", "South Dakota", "Tennessee", "Texas", "Utah",
            "Vermont", "Virginia", "Washington", "West Virginia", "Wisconsin", "Wyoming",
            "American Samoa", "Guam", "Northern Mariana Islands", "Puerto Rico",
            "U.S. Virgin Islands",
        )
        NorthAmerica.Canada -> listOf(
            "Alberta", "British Columbia", "Manitoba", "New Brunswick", "Newfoundland and Labrador",
            "Northwest Territories", "Nova Scotia", "Nunavut", "Ontario", "Prince Edward Island",
            "Quebec", "Saskatchewan", "Yukon",
        )
        NorthAmerica.Mexico -> listOf(
            "Aguascalientes", "Baja California", "Baja California Sur", "Campeche", "Chiapas",
            "Chihuahua", "Ciudad de México", "Coahuila", "Colima", "Durango", "Guanajuato",
            "Guerrero", "Hidalgo", "Jalisco", "México", "Michoacán", "Morelos", "Nayarit",
            "Nuevo León", "Oaxaca", "Puebla", "Querétaro", "Quintana Roo", "San Luis Potosí",
            "Sinaloa", "Sonora", "Tabasco", "Tamaulipas", "Tlaxcala", "Veracruz", "Yucatán",
            "Zacatecas",
        )
        Europe.Belgium -> listOf(
            "Antwerpen", "Brussels", "Hainaut", "Limburg", "Liège", "Luxembourg", "Namur",
            "Oost-Vlaanderen", "Vlaams-Brabant", "Brabant wallon", "West-Vlaanderen",
        )
        Europe.France -> listOf(
            "Auvergne-Rhône-Alpes", "Bourgogne-Franche-Comté", "Bretagne", "Centre-Val de Loire",
            "Corse", "Grand Est", "Hauts-de-France", "Île-de-France", "Normandie",
            "Nouvelle-Aquitaine", "Occitanie", "Pays de la Loire", "Provence-Alpes-Côte d'Azur",
            "Guadeloupe", "Guyane", "La Réunion", "Martinique", "Mayotte",
        )
        Europe.Germany -> listOf(
            "Baden-Württemberg", "Bayern", "Berlin", "Brandenburg", "Bremen", "Hamburg", "Hessen",
            "Mecklenburg-Vorpommern", "Niedersachsen", "Nordrhein-Westfalen", "Rheinland-Pfalz",
            "Saarland", "Sachsen", "Sachsen-Anhalt", "Schleswig-Holstein", "Thüringen",
        )
        Europe.Ireland -> listOf(
            "Carlow", "Cavan", "Clare", "Cork", "Donegal", "Dublin", "Galway", "Kerry", "Kildare",
            "Kilkenny", "Laois", "Leitrim", "Limerick", "Longford", "Louth", "Mayo", "Meath",
            "Monaghan", "Offaly", "Roscommon", "Sligo", "Tipperary", "Waterford", "Westmeath",
            "Wexford", "Wicklow",
        )
        // Limburg is in both the Belgian and the Dutch list, so an area name points to one place
        // only together with its country.
        Europe.Netherlands -> listOf(
            "Drenthe", "Flevoland", "Friesland", "Gelderland", "Groningen", "Limburg",
            "Noord-Brabant", "Noord-Holland", "Overijssel", "Utrecht", "Zeeland", "Zuid-Holland",
        )
        Europe.Spain -> listOf(
            "Andalucía", "Aragón", "Asturias", "Islas Baleares", "Canarias", "Cantabria",
            "Castilla y León", "Castilla-La Mancha", "Cataluña", "Comunidad Valenciana",
            "Extremadura", "Galicia", "La Rioja", "Comunidad de Madrid", "Región de Murcia",
            "Navarra", "País Vasco", "Ceuta", "Melilla",
        )
        Europe.UnitedKingdom -> listOf(
            "England", "Northern Ireland", "Scotland", "Wales",
        )
        else -> emptyList()
    }
}
