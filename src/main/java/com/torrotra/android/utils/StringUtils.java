/*
 * Extends Apache Commons Lang's StringUtils with Android-oriented helpers, so callers reach both
 * the inherited methods and these through one class. The additions trim editable text while
 * keeping its spans, compare character sequences treating null and empty alike, build a
 * time-stamped file name, validate e-mail addresses with Android's pattern, and split strings into
 * trimmed tokens.
 */
package com.torrotra.android.utils;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class StringUtils
extends org.apache.commons.lang.StringUtils {
    @NonNull
    public static SpannableStringBuilder cloneAndTrim(@NonNull Editable source) {
        Editable editable = source;
        int start = 0;
        int length = editable.length();
        int n = length;
        // Treats every char up to and including space as blank, as String.trim does; for "  hi "
        // the range becomes 2 to 4, giving "hi".
        while (start < n && editable.charAt(start) <= ' ') {
            ++start;
        }
        // The start < length guard stops an all-blank text at the start index, leaving an empty
        // range.
        while (start < length && editable.charAt(length - 1) <= ' ') {
            --length;
        }
        // Copying the range from the Editable keeps the spans that fall inside it.
        return new SpannableStringBuilder((CharSequence)source, start, length);
    }

    public static boolean contentEquals(@Nullable CharSequence left, @Nullable CharSequence right) {
        // Null and empty count as equal, so contentEquals(null, "") is true, while null against
        // "a" falls through to false.
        if ((left == null || left.length() == 0) && (right == null || right.length() == 0)) {
            return true;
        }
        if (left != null && right != null) {
            if (left.length() != right.length()) {
                return false;
            }
            int length = Math.min(left.length(), right.length());
            int i = 0;
            while (i < length) {
                if (left.charAt(i) != right.charAt(i)) {
                    return false;
                }
                ++i;
            }
            return true;
        }
        return false;
    }

    public static boolean contentNotEquals(@Nullable CharSequence left, @Nullable CharSequence right) {
        return !StringUtils.contentEquals(left, right);
    }

    public static String genFileNameBasedOnTime() {
        DateTimeFormatter fmt = DateTimeFormat.forPattern((String)"yyyy-MM-dd H-mm-ss Z");
        // Produces "Android " followed by the date, the time with hyphens instead of colons, and
        // the zone offset.
        StringBuilder nameBuilder = new StringBuilder("Android ").append(fmt.print(new DateTime()));
        return nameBuilder.toString();
    }

    public static boolean isEmailValid(String email) {
        CharSequence inputStr = email;
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(inputStr).matches();
    }

    public static boolean isNullOrEmptyTrimmed(@Nullable String str) {
        if (str == null || str.trim().isEmpty()) {
            return true;
        }
        return false;
    }

    @NonNull
    public static List<String> splitAndTrim(@Nullable String str, @Nullable String separator) {
        ArrayList<String> trimmedTokens = new ArrayList<String>();
        if (str != null) {
            // Commons Lang split merges adjacent separators and splits on whitespace when the
            // separator is null; a blank token such as the middle of "a, ,b" split on "," is kept
            // as an empty string.
            for (String token : StringUtils.split(str, separator)) {
                trimmedTokens.add(token.trim());
            }
        }
        return trimmedTokens;
    }

    public static String nullToEmpty(@Nullable String str) {
        return str == null ? "" : str;
    }
}
