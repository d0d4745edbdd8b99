/*
 * Builds a MeetingAuthentication either from a JWT response, expiring expiresIn seconds after
 * conversion, or from a meeting token, expiring after a caller-given number of hours; both return
 * null when the token is missing.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.network.domain.JwtToken
import com.torrotra.modules.network.domain.MeetingToken
import com.torrotra.modules.session.domain.MeetingAuthentication
import com.torrotra.modules.time.now
import java.time.Clock

fun JwtToken.toDomainMeetingAuthentication(clock: Clock): MeetingAuthentication? {
    val accessToken = accessToken ?: return null
    val expiresIn = expiresIn?.toInt() ?: return null
    // For example, expiresIn 3600 expires one hour after a second clock reading, separate from
    // lastUpdateDateTime.
    return MeetingAuthentication(
        lastUpdateDateTime = now(clock),
        meetingToken = accessToken,
        expirationDateTime = now(clock).plusSeconds(expiresIn.toLong())
    )
}

fun MeetingToken.toDomainMeetingAuthentication(clock: Clock, plusHours: Long): MeetingAuthentication? {
    return token?.let { meetingToken ->
        MeetingAuthentication(
            lastUpdateDateTime = now(clock),
            meetingToken = meetingToken,
            expirationDateTime = now(clock).plusHours(plusHours)
        )
    }
}
