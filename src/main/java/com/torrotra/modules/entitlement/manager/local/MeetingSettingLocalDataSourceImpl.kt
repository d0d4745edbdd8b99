/*
 * Binds the meeting setting DAO to the shared single-instance base implementation, so all
 * behaviour is inherited and this class only fixes the entity type.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.database.dao.MeetingSettingDao
import com.torrotra.modules.entitlement.domain.MeetingSetting
import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl

internal class MeetingSettingLocalDataSourceImpl(
    meetingSettingDao: MeetingSettingDao
) : SingleInstanceEntityLocalDataSourceImpl<MeetingSetting>(meetingSettingDao), MeetingSettingLocalDataSource
