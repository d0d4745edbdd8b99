/*
 * Converts a network Authentication into the domain Authentication. The URLs and the SSO-disabled
 * flag are copied as they are. The raw status and type strings become Tried results: a known
 * string gives a Success, and any other string gives a logged Failure instead of an exception. A
 * null status or type stays null.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.core.Error.Companion.logError
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.Authentication

fun Authentication.toDomainAuthentication(): com.torrotra.modules.domain.Authentication =
    com.torrotra.modules.domain.Authentication(
        status = status?.toDomainAuthenticationStatus(),
        redirectUrl = redirectUrl,
        keyManagerUrl = keyManagerUrl,
        type = type?.let {
            // Matching against the AuthenticationType constants is exact and case-sensitive, so
            // "SSO" lands in the Failure branch.
            when (it) {
                AuthenticationType.USERNAME_PASSWORD -> Tried.Success(com.torrotra.modules.domain.Authentication.Type.USERNAME_PASSWORD)
                AuthenticationType.SSO -> Tried.Success(com.torrotra.modules.domain.Authentication.Type.SSO)
                else -> Tried.Failure(
                        Error(
                            "Unknown authentication type: $it",
                            ErrorCode.UNKNOWN_AUTHENTICATION_TYPE
                        )
                    ).logError()
            }
        },
        hasSsoDisabledForMobile = hasSsoDisabledForMobile,
    )

/**
 * "OK" maps to AUTHORIZED, while "ok" or an empty string gives a logged Failure.
 */
fun String.toDomainAuthenticationStatus(): Tried<com.torrotra.modules.domain.Authentication.Status, Error> = when (this) {
    AuthenticationStatus.AUTHORIZED -> Tried.Success(com.torrotra.modules.domain.Authentication.Status.AUTHORIZED)
    AuthenticationStatus.UNAUTHORIZED -> Tried.Success(com.torrotra.modules.domain.Authentication.Status.UNAUTHORIZED)
    else ->  Tried.Failure(
            Error(
                "Unknown authentication status: $this",
                ErrorCode.UNKNOWN_AUTHENTICATION_STATUS
            )
        ).logError()
}
