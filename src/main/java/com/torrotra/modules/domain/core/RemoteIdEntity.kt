/*
 * Declares the contract for anything that exposes a remote id string.
 */
package com.torrotra.modules.domain.core

interface RemoteIdEntity {
    val remoteId: String
}
