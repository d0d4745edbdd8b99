/*
 * Declares the contract for types that expose an isInflated flag.
 */
package com.torrotra.modules.domain.core

interface Inflatable {
    val isInflated: Boolean
}
