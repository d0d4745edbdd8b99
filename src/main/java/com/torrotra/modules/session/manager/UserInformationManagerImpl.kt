/*
 * Manages the UserInformation entity through the inherited single-instance manager, built on the
 * local data source wrapped by nullable().
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.UserInformation
import com.torrotra.modules.session.manager.local.UserInformationLocalDataSource

class UserInformationManagerImpl(
    userInformationLocalDataSource: UserInformationLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<UserInformation>(
    userInformationLocalDataSource.nullable()
), UserInformationManager {

    /**
     * Null when get() returns no entity or the stored id is null.
     */
    override suspend fun getCurrentUserId(): String? = get()?.currentUserId

    /**
     * No fallback entity is supplied here.
     */
    override fun default(): UserInformation? = null

}
