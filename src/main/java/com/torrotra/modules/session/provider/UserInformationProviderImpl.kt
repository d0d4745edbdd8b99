/*
 * Forwards the current user id from UserInformationManager and returns null whenever the manager
 * does.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.UserInformationManager
import kotlinx.coroutines.runBlocking

class UserInformationProviderImpl(
    private val userInformationManager: UserInformationManager
) : UserInformationProvider {
    override val currentUserId: String?
        get() = runBlocking {
            getCurrentUserId()
        }

    override suspend fun getCurrentUserId(): String? = userInformationManager.getCurrentUserId()
}
