/*
 * A header name and value; findValue matches names case-insensitively.
 */
package com.torrotra.modules.http.client

interface HttpHeader {
    val name: String
    val value: String
}
