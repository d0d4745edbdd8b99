package com.torrotra.modules.domain

import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

/**
 * Authentication information of an account
 *
 * @property status The status of authentication. Can be null
 * @property redirectUrl URL to redirect to be authenticated. Can be a valid [String] or null
 * @property keyManagerUrl URL of Key Manager associated to account. Can be a valid [String] or null
 * @property type Authentication Type. [Type]. Can be null
 * @property hasSsoDisabledForMobile Indicates that SSO is not available for mobile devices
 */
data class Authentication internal constructor(
    val status: Tried<Status, Error>?,
    val redirectUrl: String?,
    val keyManagerUrl: String?,
    val type: Tried<Type, Error>?,
    val hasSsoDisabledForMobile: Boolean?
) {
    /**
     * status and type are nullable Tried values. Null means absent, while a Tried holds either one
     * of these constants or an Error.
     */
    enum class Status {
        AUTHORIZED, UNAUTHORIZED
    }

    enum class Type {
        SSO, USERNAME_PASSWORD
    }
}
