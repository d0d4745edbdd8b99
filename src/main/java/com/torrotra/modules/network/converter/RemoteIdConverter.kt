package com.torrotra.modules.network.converter

/**
 * Makes a base64 remote id usable as a path segment: padding "=" is dropped, "+" becomes "-" and
 * "/" becomes "_". For example, "ab+c/d==" becomes "ab-c_d".
 */
fun String.toSafeRemoteId(): String = replace("=", "").replace("+", "-").replace("/", "_")
