/*
 * Turns a WrappedAccountKey from the network into an AccountKey: it keeps the rotationId, stamps
 * the clock's current time, and unwraps the key with Bombe using rsaKey.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.network.domain.WrappedAccountKey
import com.torrotra.modules.time.now
import java.time.Clock

suspend fun WrappedAccountKey.toAccountKey(
    clock: Clock,
    rsaKey: RsaKey
): AccountKey {
    return AccountKey(
        rotationId = rotationId,
        lastUpdateDateTime = now(clock),
        key = Bombe.decryptWrappedAccountKey(wrappedAccountKey, rsaKey)
    )
}
