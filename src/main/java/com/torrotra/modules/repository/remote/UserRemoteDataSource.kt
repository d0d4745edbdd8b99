/*
 * Declares the remote user source, adding a lookup by id that returns a list of users.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.UserInterface
import com.torrotra.modules.repository.DataSource

interface UserRemoteDataSource : DataSource<String, UserInterface> {
    suspend fun get(id: String): List<UserInterface>
}
