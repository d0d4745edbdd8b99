/*
 * Declares the contract for types that expose the time they were last updated.
 */
package com.torrotra.modules.domain.core

import java.time.OffsetDateTime

interface LastUpdate {
    val lastUpdateDateTime: OffsetDateTime
}
