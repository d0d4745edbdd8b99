/*
 * Carries a nullable tried outcome: an authorization status or an error.
 */
package com.torrotra.modules.domain

import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

data class Token(
    val status: Tried<Status, Error>?,
) {
    enum class Status { AUTHORIZED, UNAUTHORIZED }
}
