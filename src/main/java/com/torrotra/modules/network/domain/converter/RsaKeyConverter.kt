/*
 * Copies a network RsaKey's private and public keys into the domain RsaKey, stamped with the
 * clock's current time.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.network.domain.RsaKey
import com.torrotra.modules.time.now
import java.time.Clock

fun RsaKey.toDomainRsaKey(clock: Clock): com.torrotra.modules.domain.RsaKey =
    com.torrotra.modules.domain.RsaKey(this.privateKey, this.publicKey, clock.now())
