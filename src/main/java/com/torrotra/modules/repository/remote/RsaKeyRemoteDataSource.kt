/*
 * Remote source of RSA keys, looked up by Long identifiers.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.RsaKey
import com.torrotra.modules.repository.DataSource

interface RsaKeyRemoteDataSource : DataSource<Long, RsaKey>
