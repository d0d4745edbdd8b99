/*
 * Binds DataSource to wrapped content keys, each identified by a String and Long pair.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.WrappedContentKey
import com.torrotra.modules.repository.DataSource

interface ConversationKeyRemoteDataSource : DataSource<Pair<String, Long>, WrappedContentKey>
