/*
 * SingleInstanceEntityLocalDataSourceImpl provides every method, working on the UserInformationDao
 * passed in. This class keeps no reference of its own to the DAO.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.UserInformationDao
import com.torrotra.modules.session.domain.UserInformation

class UserInformationLocalDataSourceImpl(
        userInformationDao: UserInformationDao
) : SingleInstanceEntityLocalDataSourceImpl<UserInformation>(userInformationDao), UserInformationLocalDataSource
