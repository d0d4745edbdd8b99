/*
 * Binds the generic DataSource contract to wrapped account keys identified by Long values.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.WrappedAccountKey
import com.torrotra.modules.repository.DataSource

interface AccountKeyRemoteDataSource : DataSource<Long, WrappedAccountKey>
