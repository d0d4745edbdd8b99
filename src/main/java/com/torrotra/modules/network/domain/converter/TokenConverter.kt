/*
 * Maps a network token to the domain Token by converting its status string. An absent status
 * leaves the domain status null instead of producing a Failure.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.core.Error.Companion.logError
import com.torrotra.modules.domain.Token
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried

fun com.torrotra.modules.network.domain.Token.toDomainToken(): Token = Token(this.status?.toDomainTokenStatus())

/**
 * Matching is exact and case-sensitive: "OK" gives AUTHORIZED, while "ok" or any other unknown
 * text yields a logged Failure.
 */
fun String.toDomainTokenStatus(): Tried<Token.Status, Error> =
    when {
        this == "OK" -> Tried.Success(Token.Status.AUTHORIZED)
        this == "UNAUTHORIZED" -> Tried.Success(Token.Status.UNAUTHORIZED)
        else -> Tried.Failure(Error("Unknown token status: $this", ErrorCode.UNKNOWN_TOKEN_STATUS)).logError()
    }
