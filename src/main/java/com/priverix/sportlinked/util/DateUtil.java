/*
 * Parses the server's date and time texts into epoch millis in the device's time zone, and formats
 * millis back, both for the server and for display in the device's language. Most helpers go
 * through toUnixTimestamp, so an empty or unreadable text becomes the instant 0 rather than an
 * error. Formatters are created on each call, because SimpleDateFormat keeps parse state and is
 * not thread-safe.
 */
package com.priverix.sportlinked.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between the server's date strings and the device's clock. The server sends
 * timestamps as "yyyy-MM-dd HH:mm:ss", dates as "yyyy-MM-dd" and clock times as "HH:mm:ss", all
 * in the device's time zone.
 */
public final class DateUtil {
    private static final String SERVER_TIMESTAMP = "yyyy-MM-dd HH:mm:ss";
    /**
     * The order matters. parse reads from the start and ignores trailing text, so the longest form
     * must be tried first. If "yyyy-MM-dd" came first, a full timestamp would match it and lose
     * its time of day.
     */
    private static final String[] SERVER_PATTERNS = {SERVER_TIMESTAMP, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss", "HH:mm"};

    private DateUtil() {
    }

    /**
     * Millis of a server timestamp, date or clock time; 0 when the text is empty or has none of
     * these forms.
     */
    public static long toUnixTimestamp(String serverDate) {
        if (!TextUtils.isEmpty(serverDate)) {
            // A clock time such as "14:30:00" fails both timestamp forms and the date form, then
            // matches "HH:mm:ss". That gives 14:30 on the epoch's first day.
            for (String pattern : SERVER_PATTERNS) {
                Long millis = toUnixTimestampClient(serverDate, pattern);
                if (millis != null) {
                    return millis;
                }
            }
        }
        return 0L;
    }

    public static long toUnixTimestampFromServerTimestamp(String serverTimestamp) {
        return toUnixTimestamp(serverTimestamp);
    }

    /**
     * Millis of text in the given pattern, or null when it does not parse.
     */
    public static Long toUnixTimestampClient(String text, String pattern) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Strict mode refuses out-of-range fields such as month 13 or minute 75 instead of rolling
        // them over.
        format.setLenient(false);
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    public static String createServerDateString(long millis) {
        // Formats in the device's time zone, the same zone the parsers assume, so a parsed
        // timestamp formats back to the same text.
        return new SimpleDateFormat(SERVER_TIMESTAMP, Locale.US).format(new Date(millis));
    }

    /**
     * A server date or timestamp in the device's language, e.g. "EEEE d MMMM" gives
     * "Saturday 4 May".
     */
    public static String createClientDateString(String serverDate, String pattern) {
        // An unreadable server text shows as the formatted instant 0.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toUnixTimestamp(serverDate)));
    }

    public static String createClientTimestampString(String serverTimestamp, String pattern) {
        return createClientDateString(serverTimestamp, pattern);
    }

    /**
     * A clock time or timestamp as "HH:mm"; "14:30:00" gives "14:30".
     */
    public static String getFormattedTime(String time) {
        return createClientDateString(time, "HH:mm");
    }

    /**
     * The server's clock time for hour and minute: 9, 5 gives "09:05:00".
     */
    public static String toNavajoClockTime(int hour, int minute) {
        // Locale.US keeps the digits ASCII whatever the device language, and %02d pads each field
        // to two digits.
        return String.format(Locale.US, "%02d:%02d:00", hour, minute);
    }

    public static Calendar minusHour(String serverTimestamp, int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toUnixTimestamp(serverTimestamp));
        // add carries across midnight: a timestamp at 01:00 minus 2 hours gives 23:00 on the day
        // before.
        calendar.add(Calendar.HOUR_OF_DAY, -hours);
        return calendar;
    }

    public static boolean isSameDay(String serverDate1, String serverDate2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(toUnixTimestamp(serverDate1));
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(toUnixTimestamp(serverDate2));
        // Compares the calendar year and day of year in the device's zone. Two empty or unreadable
        // texts both become instant 0, so they count as the same day.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The server marks a date that never comes (no publication planned) as empty or in the year
     * 9999.
     */
    public static boolean isInfinite(String serverDate) {
        // A null text counts as empty here.
        return TextUtils.isEmpty(serverDate) || serverDate.startsWith("9999");
    }

    /**
     * The weekday name in the device's language for an ISO day number: 1 is Monday, 7 Sunday.
     */
    public static String getClientWeekDay(int weekday) {
        // DayOfWeek.of throws DateTimeException for numbers outside 1 to 7.
        return DayOfWeek.of(weekday).getDisplayName(TextStyle.FULL, Locale.getDefault());
    }
}
