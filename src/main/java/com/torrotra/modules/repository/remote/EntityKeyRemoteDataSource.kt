/*
 * Declares a remote data source that maps Long ids to entity keys.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.EntityKey
import com.torrotra.modules.repository.DataSource

interface EntityKeyRemoteDataSource : DataSource<Long, EntityKey>
