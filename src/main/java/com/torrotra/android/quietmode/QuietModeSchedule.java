/*
 * Holds a quiet-mode window as two epoch-millisecond instants and tests whether the time of day of
 * a given date falls inside it. The check compares only hour and minute, read through Calendar in
 * the device's default time zone, so the date parts of all three instants are ignored.
 */
package com.torrotra.android.quietmode;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.Days;

public class QuietModeSchedule {

    public long start;

    public long end;

    public QuietModeSchedule(long start, long end) {
        this.start = start;
        this.end = end;

        // If either value is negative, both are moved forward by one standard day (86,400,000 ms).
        // This keeps the gap between them the same.
        if (start < 0 || end < 0) {
            this.start = this.start + Days.days(1).toStandardDuration().getMillis();
            this.end = this.end + Days.days(1).toStandardDuration().getMillis();
        }
    }

    public long getEnd() {
        return end;
    }

    public long getStart() {
        return start;
    }

    /**
     * Both bounds are exclusive. With a 22:00–06:00 window, 23:30 counts because it is after the
     * start, 12:00 does not, and exactly 22:00 or 06:00 does not. When start and end are the same
     * minute, no time can be both after and before it, so the result is false.
     */
    public boolean isDateInSchedule(Date date) {
        Calendar calendarToCheck = Calendar.getInstance();
        calendarToCheck.setTimeInMillis(date.getTime());

        int hourToCheck = calendarToCheck.get(Calendar.HOUR_OF_DAY);
        int minuteToCheck = calendarToCheck.get(Calendar.MINUTE);

        calendarToCheck.setTimeInMillis(getStart());

        int startHour = calendarToCheck.get(Calendar.HOUR_OF_DAY);
        int startMinute = calendarToCheck.get(Calendar.MINUTE);

        calendarToCheck.setTimeInMillis(getEnd());

        int endHour = calendarToCheck.get(Calendar.HOUR_OF_DAY);
        int endMinute = calendarToCheck.get(Calendar.MINUTE);

        // The window crosses midnight when its start is later in the day than its end. Either side
        // of midnight then qualifies, which is why the checks below are joined with OR instead of
        // AND.
        boolean scheduleCrossesMidnight = (startHour > endHour) || (startHour == endHour && startMinute > endMinute);

        boolean timeIsBeforeEndTime = hourToCheck < endHour || (hourToCheck == endHour && minuteToCheck < endMinute);

        boolean timeIsAfterStartTime = (hourToCheck > startHour) || (hourToCheck == startHour && minuteToCheck > startMinute);

        if (scheduleCrossesMidnight) {
            return timeIsAfterStartTime || timeIsBeforeEndTime;
        } else {
            return timeIsAfterStartTime && timeIsBeforeEndTime;
        }
    }
}
