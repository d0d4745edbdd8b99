@file:JvmName("HttpHeaderKt")

package com.torrotra.modules.http.client

import java.util.Locale

/**
 * Names are lowercased with Locale.ROOT so the result does not depend on the default locale, e.g.
 * "Content-Type" becomes "content-type".
 */
infix fun String.headerWithValue(that: String): HttpHeader = DefaultHttpHeader(this.lowercase(Locale.ROOT), that)

/**
 * The name matches case-insensitively and the first match wins. The result is null when no header
 * matches.
 */
fun Iterable<HttpHeader>.findValue(name: String): String? =
    firstOrNull { it.name.equals(name, ignoreCase = true) }?.value
