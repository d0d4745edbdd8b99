/*
 * Private string constants for token types, visible only inside this file.
 */
package com.torrotra.modules.network.domain.converter

private object TokenType {
    const val COMMON = "common"
    const val RTC = "rtc"
}
