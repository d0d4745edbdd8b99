/*
 * Private string constants for mobile token types, visible only inside this file.
 */
package com.torrotra.modules.network.domain.converter

private object MobileTokenType {
    const val COMMON = "common"
    const val RTC = "rtc"
}
