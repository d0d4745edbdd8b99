/*
 * Wraps the meeting setting local data source with nullable() and hands it to the shared
 * single-instance manager base.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.MeetingSetting
import com.torrotra.modules.entitlement.manager.local.MeetingSettingLocalDataSource
import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable

internal class MeetingSettingManagerImpl(
    meetingSettingLocalDataSource: MeetingSettingLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<MeetingSetting>(meetingSettingLocalDataSource.nullable()),
    MeetingSettingManager {

    /**
     * A null default means no fallback MeetingSetting is supplied when nothing is stored.
     */
    override fun default() = null
}
