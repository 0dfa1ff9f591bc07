/*
 * Turns minute and second counts into clock text: the padded form gives 03:07, the short form
 * leaves minutes unpadded and gives 3:07. millisecondsToTime divides down, for example 187500 ms
 * gives 187 s, then 3 minutes and 7 seconds, then "3:07".
 */
package com.caldanor.contentstrack.fragment.voiceMemo;

import java.util.Locale;

public class VoiceMemoTimeHelper {
    public static final String voiceMemoFileNameFormatString = "yyyy-MM-dd hh:mm:ss a";
    public static final String shortTimeFormatString = "%d:%02d";
    public static final String timeFormatString = "%02d:%02d";

    public VoiceMemoTimeHelper() {
    }

    public String formatMinutesSeconds(long minutes, long seconds) {
        return String.format(Locale.getDefault(), timeFormatString, minutes, seconds);
    }

    public String formatMinutesSecondsShort(long minutes, long seconds) {
        return String.format(Locale.getDefault(), shortTimeFormatString, minutes, seconds);
    }

    public String millisecondsToTime(long milliseconds) {
        long totalSecs = milliseconds / 1000;
        long minutes = totalSecs / 60;
        long seconds = totalSecs - (minutes * 60);

        return formatMinutesSecondsShort(minutes, seconds);
    }

    /**
     * Long.parseLong throws NumberFormatException for text that is not a whole number.
     */
    public String millisecondsToTime(String milliseconds) {
        return millisecondsToTime(Long.parseLong(milliseconds));
    }
}
