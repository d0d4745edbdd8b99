/*
 * Wraps the current moment as epoch milliseconds, a default time zone and locale Calendar, or a
 * Date.
 */
package com.torrotra.android.utils;

import java.util.Calendar;
import java.util.Date;

public class ClockUtils {
  public static long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  public static Calendar getCalendarInstance() {
    return Calendar.getInstance();
  }

  public static Date newDate() {
    return new Date();
  }
}
