/*
 * Private string constants naming message type values, visible only inside this file.
 */
package com.torrotra.modules.network.domain.converter

private object MessageType {
    const val MAESTRO = "MAESTRO"
    const val SOCIAL = "SOCIAL"
    const val SOCIAL_MESSAGE = "SOCIALMESSAGE"
}
