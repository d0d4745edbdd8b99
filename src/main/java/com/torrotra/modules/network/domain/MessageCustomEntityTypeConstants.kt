/*
 * Constant type values, named REPLY and FORWARD, for custom message entities.
 */
package com.torrotra.modules.network.domain

object MessageCustomEntityTypeConstants {
    const val REPLY = "com.torrotra.sharing.quote"
    const val FORWARD = "com.torrotra.sharing.message"
}
