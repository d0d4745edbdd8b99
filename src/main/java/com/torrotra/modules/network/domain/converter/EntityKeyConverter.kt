package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * Only the value is carried over; lastUpdateDateTime is the conversion time.
 */
fun com.torrotra.modules.network.domain.EntityKey.toEntityKey(clock: Clock) = EntityKey(
    lastUpdateDateTime = now(clock),
    value = this.value
)
