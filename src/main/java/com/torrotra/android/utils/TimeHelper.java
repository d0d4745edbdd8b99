/*
 * Formats timestamps for display relative to the current day, using localized patterns from string
 * resources and following the device's 12- or 24-hour setting. The relative formatters share one
 * path: non-positive timestamps give an empty string, and today gets a token or just the time.
 * Other days go to formattedDateWithYesterday, which picks the yesterday token, a same-year format
 * or a full date. Today comes from ClockUtils.currentTimeMillis in the default time zone. Printing
 * also uses the default zone, except in the UTC helpers.
 */
package com.torrotra.android.utils;

import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.modules.logging.Log;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;

public final class TimeHelper {
    @NonNull
    public static String formattedDateWithYesterday(long timestamp, @NonNull LocalDate today, @NonNull LocalDate otherDay) {
        // Only the day exactly one before today yields the yesterday token; earlier days and
        // future days fall through to the year check.
        if (today.minusDays(1).compareTo(otherDay) == 0) {
            return BaseApp.getContext().getResources().getString(R.string.str_generic_token_yesterday);
        }
        // A day in the current calendar year uses the shorter week-month-day pattern; other years
        // get a pattern that includes the year.
        if (today.year().equals(otherDay.year())) {
            return DateTimeFormat.forPattern(BaseApp.getContext().getResources().getString(R.string.str_date_format_week_month_day)).print(timestamp);
        }
        return DateTimeFormat.forPattern(BaseApp.getContext().getResources().getString(R.string.str_date_format_month_day_year)).print(timestamp);
    }

    @NonNull
    public static LocalDate today() {
        return new LocalDate(ClockUtils.currentTimeMillis());
    }

    @NonNull
    public static String formattedDateOfForwardedMessage(long timestamp) {
        return DateTimeFormat.forPattern(BaseApp.getContext().getResources().getString(R.string.str_date_format_forwarded_message)).print(timestamp);
    }

    @NonNull
    public static String formattedDateTime(long timestamp) {
        if (DateFormat.is24HourFormat(BaseApp.getContext())) {
            return DateTimeFormat.forPattern(BaseApp.getContext().getResources().getString(R.string.str_date_format_24h_long)).print(timestamp);
        }
        return DateTimeFormat.forPattern(BaseApp.getContext().getResources().getString(R.string.str_date_format_12h_long)).print(timestamp);
    }

    @NonNull
    public static String formattedIsoDateTime(long timestamp) {
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(timestamp);
    }

    @NonNull
    public static String formattedRelativeDate(long timestamp) {
        // Zero or negative timestamps count as unset and produce an empty string.
        if (timestamp <= 0L) {
            return "";
        }
        LocalDate today = TimeHelper.today();
        LocalDate chosenDay = new LocalDate(timestamp);
        if (today.compareTo(chosenDay) == 0) {
            return BaseApp.getContext().getString(R.string.str_generic_token_today);
        }
        return TimeHelper.formattedDateWithYesterday(timestamp, today, chosenDay);
    }

    @NonNull
    public static String formattedRelativeDateTime(long timestamp) {
        if (timestamp <= 0L) {
            return "";
        }
        LocalDate today = TimeHelper.today();
        LocalDate chosenDay = new LocalDate(timestamp);
        if (today.compareTo(chosenDay) == 0) {
            // Today shows only the time, and other days show only the date.
            return TimeHelper.formattedTime(timestamp);
        }
        return TimeHelper.formattedDateWithYesterday(timestamp, today, chosenDay);
    }

    @NonNull
    public static String formattedRelativeTime(long timestamp) {
        if (timestamp <= 0L) {
            return "";
        }
        // Counts whole minutes from the timestamp to now: 30 seconds ago gives 0 and the just-now
        // token, while 90 seconds ago gives 1 and the clock time. A future timestamp gives zero or
        // a negative count and also shows the just-now token.
        Minutes diffMinutes = Minutes.minutesBetween(new DateTime(timestamp), new DateTime(ClockUtils.currentTimeMillis()));
        if (diffMinutes.isLessThan(Minutes.ONE)) {
            return BaseApp.getContext().getResources().getString(R.string.str_generic_token_just_now);
        }
        // No day check is made, so a timestamp from an earlier day also shows only its time.
        return TimeHelper.formattedTime(timestamp);
    }

    @NonNull
    public static String formattedTime(long timestamp) {
        if (DateFormat.is24HourFormat(BaseApp.getContext())) {
            return DateTimeFormat.forPattern(BaseApp.getContext().getResources().getString(R.string.str_time_format_24h)).print(timestamp);
        }
        return DateTimeFormat.forPattern(BaseApp.getContext().getResources().getString(R.string.str_time_format_12h)).print(timestamp);
    }

    @NonNull
    public static String formattedUtcTime(long timestamp) {
        return DateTimeFormat.forPattern("HH:mm:ss").withZoneUTC().print(timestamp);
    }

    public static boolean isDateToday(long timestamp) {
        return TimeHelper.today().compareTo(new LocalDate(timestamp)) == 0;
    }

    @Nullable
    public static Long stringUtcTimeToTimestamp(@NonNull String timeString) {
        try {
            // Single-letter fields accept one or more digits, so "1:0:0" parses; date fields
            // default to the epoch day, giving 3600000 for that input.
            return DateTimeFormat.forPattern("H:m:s").withZoneUTC().parseMillis(timeString);
        }
        catch (Exception ex) {
            Log.e(ex, "Could not convert '%s' to timestamp", timeString);
            return null;
        }
    }
}
