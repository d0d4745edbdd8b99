/*
 * Derives uppercase user initials, using prettyName only when first and last names are both blank.
 */
package com.torrotra.modules.ui.core

import com.torrotra.modules.domain.User
import java.util.Locale

fun String?.toInitial() : String = if (this.isNullOrBlank()) {
    ""
} else {
    // Keeps one whole code point, so a surrogate pair stays intact.
    substring(
        startIndex = 0,
        endIndex = Character.charCount(codePointAt(0))
    ).uppercase(Locale.ROOT)
}

fun User.Properties.toInitials(): String? = if (this.firstName.isNullOrBlank()
    && this.lastName.isNullOrBlank()) {
    if (this.prettyName.isBlank()) {
        null
    } else {
        this.prettyName.toInitial()
    }
} else {
    firstName.toInitial() + lastName.toInitial()
}
