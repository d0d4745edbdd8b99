/*
 * Declares the contract for anything that exposes a numeric local id.
 */
package com.torrotra.modules.domain.core

interface IdEntity {
    val id: Long
}
