/*
 * Declares a UserInformation entity manager with a current-user-id shortcut.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.UserInformation

interface UserInformationManager : SimpleSingleInstanceEntityManager<UserInformation> {
    /**
     * The result is nullable when no id is known.
     */
    suspend fun getCurrentUserId(): String?
}
