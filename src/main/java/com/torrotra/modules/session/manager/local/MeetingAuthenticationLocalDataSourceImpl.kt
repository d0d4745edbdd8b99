/*
 * Hands the MeetingAuthenticationDao to SingleInstanceEntityLocalDataSourceImpl, which supplies
 * all behaviour. The DAO is not kept as a property, so only that base class holds it.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.MeetingAuthenticationDao
import com.torrotra.modules.session.domain.MeetingAuthentication

class MeetingAuthenticationLocalDataSourceImpl(
        meetingAuthenticationDao: MeetingAuthenticationDao
) : SingleInstanceEntityLocalDataSourceImpl<MeetingAuthentication>(meetingAuthenticationDao), MeetingAuthenticationLocalDataSource
