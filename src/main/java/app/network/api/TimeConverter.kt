package app.network.api

object TimeConverter {
    /** Converts Unix epoch milliseconds to Windows FILETIME ticks (100 ns units since 1601-01-01). */
    @JvmStatic
    fun toFileTime(millis: Long): Long =
        (millis + 11644473600000L) * 10000L
}
