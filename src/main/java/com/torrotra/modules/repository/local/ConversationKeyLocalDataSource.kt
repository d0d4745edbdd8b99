/*
 * Local store of ConversationKey values, keyed by a pair of Long IDs.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.repository.MutableDataSource

interface ConversationKeyLocalDataSource : MutableDataSource<Pair<Long, Long>, ConversationKey>
