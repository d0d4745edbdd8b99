/*
 * Returns the current meeting authentication, reusing the stored one until it needs a refresh and
 * fetching a new one otherwise. The meeting setting picks the path: the common type fetches a JWT
 * token and refreshes one minute before expiry, and any other type fetches meeting tokens and
 * refreshes only once they have expired. A fetched value is saved in the manager before it is
 * returned. One mutex, shared by all instances, runs calls one at a time.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.entitlement.domain.MeetingSetting
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainMeetingAuthentication
import com.torrotra.modules.session.domain.MeetingAuthentication
import com.torrotra.modules.session.manager.MeetingAuthenticationManager
import com.torrotra.modules.repository.remote.JwtTokenRemoteDataSource
import com.torrotra.modules.repository.remote.MeetingTokenRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Implementation of [MeetingAuthenticationRepository].
 *
 * The common token must be updated 1 minute before its expiration date, the meeting token once it has expired.
 * Which token is used depends on the mobile token type of the meeting setting.
 */
internal class MeetingAuthenticationRepositoryImpl(
  private val clock: Clock = DEFAULT_CLOCK,
  private val meetingSettingRepository: MeetingSettingRepository,
  private val jwtTokenRemoteDataSource: JwtTokenRemoteDataSource,
  private val meetingAuthenticationManager: MeetingAuthenticationManager,
  private val meetingTokenRemoteDataSource: MeetingTokenRemoteDataSource
) : MeetingAuthenticationRepository {

  override suspend fun getMeetingAuthentication(): MeetingAuthentication? {
    // Keeps read, check, fetch and store together, so two callers can't both see a stale value and
    // both fetch.
    mutex.withLock {
      var meetingAuthentication = meetingAuthenticationManager.get()
      val meetingSetting = meetingSettingRepository.getMeetingSetting()
      if (meetingSetting.shouldUseCommonToken()) {
        if (meetingAuthentication == null || meetingAuthentication.shouldRefreshCommonToken(clock)) {
          // If the conversion yields null, the previous authentication is kept, even if it is
          // missing or near expiry.
          jwtTokenRemoteDataSource.getJwtToken().toDomainMeetingAuthentication(clock)?.also {
            meetingAuthentication = it
            meetingAuthenticationManager.set(it)
          }
        }
      } else if (meetingAuthentication?.shouldRefreshMeetingToken(clock) != false) {
        // Reached when nothing is stored, since a null receiver makes the check differ from false,
        // or when the stored token has expired. Only the first meeting token is used.
        meetingTokenRemoteDataSource.getMeetingTokens().first().toDomainMeetingAuthentication(
          clock,
          24L
        )?.also {
          meetingAuthentication = it
          meetingAuthenticationManager.set(it)
        }
      }

      Log.i(
        "Last meeting authentication update date time is " +
            "${meetingAuthentication?.lastUpdateDateTime}, " +
            "expires ${meetingAuthentication?.expirationDateTime}"
      )

      // Null when nothing was stored and the fetch gave no value.
      return meetingAuthentication
    }
  }

  companion object {
    /**
     * Lives in the companion, so every instance shares one lock.
     */
    private val mutex: Mutex by lazy {
      Mutex()
    }
    private const val CHECK_EXPIRATION_MINUTES_WINDOW = 1L

    /**
     * With expiry at 10:00, a refresh is due only after 09:59; at exactly 09:59, isAfter is still
     * false.
     */
    private fun MeetingAuthentication.shouldRefreshCommonToken(clock: Clock): Boolean {
      // The token has to be refreshed if there is less than 1 minute until the expiration date
      return now(clock).isAfter(expirationDateTime.minusMinutes(CHECK_EXPIRATION_MINUTES_WINDOW))
    }

    private fun MeetingAuthentication.shouldRefreshMeetingToken(clock: Clock): Boolean {
      // The check is strict, so the token is still used at its exact expiration instant.
      return now(clock).isAfter(expirationDateTime)
    }

    /**
     * Any value other than COMMON selects the meeting-token path.
     */
    private fun MeetingSetting.shouldUseCommonToken() =
      mobileTokenType.optionalValue == MeetingSetting.MobileTokenType.COMMON
  }
}
