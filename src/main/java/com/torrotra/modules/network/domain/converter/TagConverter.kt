/*
 * Turns encrypted tag suggestions into domain cashtags or hashtags. Each value goes through
 * Bombe.decryptTagSafely with the caller's key supplier. Values with no decrypted result are
 * dropped, one leading symbol is stripped, and duplicates collapse in the resulting set.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.TagSuggestion

internal suspend fun toNetworkTagDecrypted(
    value: String,
    decryptId: suspend () -> Tried<EntityKey, Error>
): String? = Bombe.decryptTagSafely(value, decryptId).optionalValue

/**
 * For example, a decrypted "$AAPL" becomes Cashtag("AAPL"), while a decrypted "AAPL" without the
 * symbol is kept as is.
 */
internal suspend fun TagSuggestion.toDomainCashtags(decryptId: suspend () -> Tried<EntityKey, Error>): Set<Cashtag> =
    encryptedTags.mapNotNull { value ->
        toNetworkTagDecrypted(value, decryptId)?.removePrefix("$")?.let { Cashtag(it) }
    }.toSet()

internal suspend fun TagSuggestion.toDomainHashtags(decryptId: suspend () -> Tried<EntityKey, Error>): Set<Hashtag> =
    encryptedTags.mapNotNull { value ->
        toNetworkTagDecrypted(value, decryptId)?.removePrefix("#")?.let { Hashtag(it) }
    }.toSet()
