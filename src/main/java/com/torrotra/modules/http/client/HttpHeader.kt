package com.torrotra.modules.http.client

/**
 * The value is nullable, so callers must handle a header whose value is absent.
 */
interface HttpHeader {
    val name: String
    val value: String?
}
