/*
 * Manages the one stored MeetingAuthentication by passing its local data source, wrapped with
 * nullable(), to the single-instance manager base, and adds no members beyond default().
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.MeetingAuthentication
import com.torrotra.modules.session.manager.local.MeetingAuthenticationLocalDataSource

/**
 * The meeting authentication information state manager. Simple single
 * entity.
 */
internal class MeetingAuthenticationManagerImpl(
    meetingAuthenticationLocalDataSource: MeetingAuthenticationLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<MeetingAuthentication>(meetingAuthenticationLocalDataSource.nullable()),
    MeetingAuthenticationManager {
    /**
     * Returns null on every call, so no MeetingAuthentication is built as a default here.
     */
    override fun default(): MeetingAuthentication? = null
}
