/*
 * Compiles regular expressions without letting a syntax error in the main pattern escape. Every
 * overload funnels into the four-argument form, which falls back to a default pattern and reports
 * the failure to the local and remote logs. Overloads without a default pass an empty one, and the
 * case flag defaults to off.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.modules.logging.Log;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegexUtils {
    @NonNull
    public static Pattern compileSafely(@NonNull String pattern) {
        return RegexUtils.compileSafely(pattern, false);
    }

    @NonNull
    public static Pattern compileSafely(@NonNull String pattern, boolean caseInsensitive) {
        return RegexUtils.compileSafely(pattern, "", caseInsensitive);
    }

    @NonNull
    public static Pattern compileSafely(@NonNull String pattern, @NonNull String defaultPattern) {
        return RegexUtils.compileSafely(pattern, defaultPattern, false);
    }

    @NonNull
    public static Pattern compileSafely(@NonNull String pattern, @NonNull String defaultPattern, boolean caseInsensitive) {
        int flags = caseInsensitive ? Pattern.CASE_INSENSITIVE : 0;
        try {
            return Pattern.compile(pattern, flags);
        }
        catch (PatternSyntaxException ex) {
            // The logged exception is a new one with a masked pattern and index -1, so neither log
            // receives the caller's pattern text.
            PatternSyntaxException wrapException = new PatternSyntaxException("Invalid regex pattern", "****", -1);
            Log.e(wrapException, "Error while compiling regex pattern");
            RemoteLogging.logException(wrapException);
            // The fallback is compiled outside the try, so an invalid default pattern throws to
            // the caller.
            return Pattern.compile(defaultPattern, flags);
        }
    }
}
