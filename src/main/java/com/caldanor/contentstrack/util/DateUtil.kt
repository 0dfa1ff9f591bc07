/*
 * Parses date-time strings in several ISO and legacy layouts into instants, and formats the
 * current time and given times as strings. Each parsing entry point first calls parseInstant,
 * which picks a parser from how the string ends. If that throws, parseLegacyDateTimeString tries
 * the fixed patterns in parseFormats. Strings without a zone are read as UTC on both paths.
 */
package com.caldanor.contentstrack.util

import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date

object DateUtil {
    private const val LOCAL_DATETIME_PATTERN = "uuuu-MM-dd'T'HH:mm:ss.SSS"
    private const val UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSX"
    const val UTC_ROUND_TRIP_PATTERN = "yyyy-M-dd'T'HH:mm:ss.SSSSSSSZ"
    private const val PARSE_UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
    private const val OLD_UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
    private const val ALT_OLD_UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    private const val UTC_OFFSET_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    const val ZULU_DATETIME_REGEX = ".*Z$"
    const val OFFSET_DATETIME_REGEX = ".*([+\\-])\\d{2}(:?\\d{2})?$"
    const val ZONED_DATETIME_REGEX = ".*([+\\-])\\d{2}(:?\\d{2})?\\[.*]$"

    /**
     * The first pattern that parses wins, so the millisecond-with-offset layout is tried before
     * the shorter ones.
     */
    private val parseFormats = arrayOf(UTC_OFFSET_PATTERN, UTC_PATTERN, UTC_ROUND_TRIP_PATTERN,
            PARSE_UTC_PATTERN, OLD_UTC_PATTERN, ALT_OLD_UTC_PATTERN, LOCAL_DATETIME_PATTERN)

    @JvmStatic
    fun localDateTimeFromUTCString(dateString: String): LocalDateTime? {
        // The elvis applies to the whole try expression, so null comes back when neither parser
        // yields an instant. The result is the wall-clock time in UTC, not in the device zone.
        val instant: Instant = try {
            parseInstant(dateString)
        } catch (ex: Exception) {
            parseLegacyDateTimeString(dateString)
        } ?: return null

        return try {
            LocalDateTime.ofInstant(instant, ZoneOffset.UTC)
        } catch (ex: DateTimeException) {
            null
        }
    }

    @JvmStatic
    fun instantFromUTCString(dateString: String): Instant? {
        return try {
            parseInstant(dateString)
        } catch (ex: Exception) {
            parseLegacyDateTimeString(dateString)
        }
    }

    /**
     * Uses the device's default zone and carries no offset, so parsing it back through this object
     * treats it as UTC.
     */
    @JvmStatic
    val localDateTimeNow: String
        get() = DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(LocalDateTime.now())

    /**
     * Writes the time in the device's default zone with its offset and bracketed zone id, a form
     * that ZONED_DATETIME_REGEX recognises.
     */
    fun getZonedUtcNow(): String {
        return DateTimeFormatter.ISO_ZONED_DATE_TIME.format(ZonedDateTime.now())
    }
    fun getZuluUtcNow(): String {
        return DateTimeFormatter.ISO_INSTANT.format(Instant.now())
    }

    /**
     * The Z pattern letter writes the offset as +0000 after the milliseconds.
     */
    @JvmStatic
    fun getOffsetUtcNow(): String =
        DateTimeFormatter.ofPattern(UTC_OFFSET_PATTERN)
                .withZone(ZoneOffset.UTC)
                .format(Instant.now())

    @JvmStatic
    fun getDisplayDate(dateString: String): String? {
        val instant: Instant = try {
            parseInstant(dateString)
        } catch (ex: Exception) {
            parseLegacyDateTimeString(dateString)
        } ?: return null

        // Formats in UTC, so the day shown can differ from the day in the string: 23:30 at offset
        // -05:00 is 04:30 UTC on the next day.
        return try {
            return DateTimeFormatter.ofPattern("MM/dd/yyyy").withZone(ZoneOffset.UTC).format(instant)
        } catch (ex: DateTimeException) {
            return null
        }
    }

    @JvmStatic
    fun getDateFromString(dateString: String?): Date {
        // Null, blank and unparseable input all fall back to the current time, so callers always
        // get a Date.
        if (dateString.isNullOrBlank()) {
            return Date()
        }

        return try {
            Date.from(parseInstant(dateString))
        } catch (ex: Exception) {
            parseLegacyDateTimeString(dateString)?.let { Date.from(it) } ?: Date()
        }
    }

    @JvmStatic
    fun isValidDateTime(dateTimeString: String?) : Boolean {
        // Besides null and blank, only this exact text is rejected. The same moment written with
        // milliseconds or a zone passes, and no parsing is tried.
        return (dateTimeString != null && !dateTimeString.isNullOrBlank() && dateTimeString != "0001-01-01T00:00:00")
    }

    private fun parseLegacyDateTimeString(dateTimeString: String): Instant? {
        // Each pattern gets a fresh formatter with UTC as override zone, so patterns without an
        // offset still resolve to an instant. A parse failure moves on to the next pattern, and
        // null means none matched.
        for (format in parseFormats) {
            try {
                return Instant.from(DateTimeFormatter.ofPattern(format)
                        .withZone(ZoneOffset.UTC)
                        .parse(dateTimeString))
            } catch (ex: DateTimeParseException) {
            }
        }

        return null
    }

    /**
     * Any parse failure propagates as an exception, which callers catch before falling back to the
     * legacy patterns.
     */
    private fun parseInstant(dateTimeString: String) =
        when {
            // The regexes must match the whole string, so each check goes by the ending. A
            // trailing Z goes to Instant.parse, and a trailing +hh, +hhmm or +hh:mm goes to
            // OffsetDateTime. A bracketed zone id ends in ], so it misses the offset check and
            // reaches the zoned branch.
            dateTimeString.matches(Regex(ZULU_DATETIME_REGEX)) -> {
                Instant.parse(dateTimeString)
            }
            dateTimeString.matches(Regex(OFFSET_DATETIME_REGEX)) -> {
                // OffsetDateTime.parse can't read offsets without a colon or with only the hours,
                // so those go through an explicit pattern
                if (dateTimeString.matches(Regex(".*[+\\-]\\d{2}:\\d{2}$"))) {
                    OffsetDateTime.parse(dateTimeString).toInstant()
                } else {
                    OffsetDateTime.parse(dateTimeString, DateTimeFormatter.ofPattern(UTC_PATTERN)).toInstant()
                }
            }
            dateTimeString.matches(Regex(ZONED_DATETIME_REGEX)) -> {
                // Offset followed by a zone id in brackets, e.g. '-05:00[America/Toronto]'
                ZonedDateTime.parse(dateTimeString).toInstant()
            }
            else -> { // default to GMT/UTC
                // Example: "…T10:15:30" with no suffix is taken as 10:15:30 UTC.
                LocalDateTime.parse(dateTimeString).toInstant(ZoneOffset.UTC)
            }
        }

    @JvmStatic
    fun utcStringFrom(localDateTime: LocalDateTime): String {
        // The local time is read in the device's default zone, then written in UTC without
        // milliseconds. At UTC-05:00, local midnight becomes 05:00:00+0000 on the same day.
        return DateTimeFormatter.ofPattern(PARSE_UTC_PATTERN)
            .withZone(ZoneOffset.UTC)
            .format(localDateTime.atZone(ZoneId.systemDefault()))
    }

    @JvmStatic
    fun utcStringFrom(instant: Instant): String {
        return DateTimeFormatter.ofPattern(UTC_OFFSET_PATTERN)
                .withZone(ZoneOffset.UTC)
                .format(instant)
    }

    @JvmStatic
    fun utcStringFrom(localDate: LocalDate): String {
        // Midnight of the date in the device's default zone, not UTC midnight.
        return utcStringFrom(localDate.atTime(0,0,0,0))
    }

    @JvmStatic
    fun utcStringFrom(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
        return utcStringFrom(LocalDateTime.of(year, monthOfYear, dayOfMonth, 0, 0, 0))
    }

    /**
     * Each overload compares against the current time in its own type; this one uses the device's
     * default zone.
     */
    @JvmStatic
    fun isFutureDate(localDateTime: LocalDateTime): Boolean {
        return localDateTime.isAfter(LocalDateTime.now())
    }

    @JvmStatic
    fun isFutureDate(offsetDateTime: OffsetDateTime): Boolean {
        return offsetDateTime.isAfter(OffsetDateTime.now())
    }

    @JvmStatic
    fun isFutureDate(zonedDateTime: ZonedDateTime): Boolean {
        return zonedDateTime.isAfter(ZonedDateTime.now())
    }

    @JvmStatic
    fun isFutureDate(instant: Instant): Boolean {
        return instant.isAfter(Instant.now())
    }
}
