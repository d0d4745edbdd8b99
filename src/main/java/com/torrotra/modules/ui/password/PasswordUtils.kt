/*
 * Scores a password for the strength meter: up to four character-class points, plus one for
 * meeting a minimum length and one for not matching the username, for a total from 0 to
 * PASSWORD_MAX_STRENGTH.
 */
package com.torrotra.modules.ui.password

import androidx.annotation.IntRange
import java.util.regex.Pattern

object PasswordUtils {

    const val PASSWORD_MIN_LENGTH = 8
    const val PASSWORD_MAX_STRENGTH = 6

    @IntRange(from = 0, to = 4)
    fun numberOfCriteriaSatisfiedByPassword(password: String): Int {
        var criteriaSatisfied = 0
        // Each lookahead is found anywhere in the password, so a character class adds one point
        // however often it occurs.
        if (Pattern.compile("(?=.*[A-Z])").matcher(password).find())
            criteriaSatisfied++
        if (Pattern.compile("(?=.*[a-z])").matcher(password).find())
            criteriaSatisfied++
        if (Pattern.compile("(?=.*[0-9])").matcher(password).find())
            criteriaSatisfied++
        if (Pattern.compile("(?=.*[?_=+-.,!@#$%^&*();/|<>\"':`~])").matcher(password).find())
            criteriaSatisfied++
        return criteriaSatisfied
    }

    /**
     * Example with the default length 8: "abcDEF12" earns upper, lower and digit (3), then length
     * (4), then differing from the username (5).
     */
    @IntRange(from = 0, to = PASSWORD_MAX_STRENGTH.toLong())
    fun numberOfCriteriaSatisfiedByPasswordWithMinimumLength(
        password: String,
        minLength: Int = PASSWORD_MIN_LENGTH,
        username: String = ""
    ): Int {
        var criteriaSatisfied = numberOfCriteriaSatisfiedByPassword(password)
        if (password.length >= minLength) {
            criteriaSatisfied++
        }
        val emailUsername = username.split("@").firstOrNull() ?: ""
        // The comparison ignores case, so password "Sam" with username "sam" gets no point here.
        if (!password.equals(username, ignoreCase = true) && !password.equals(emailUsername, ignoreCase = true)) {
            criteriaSatisfied++
        }
        return criteriaSatisfied
    }
}
