/*
 * A query parameter whose value may be null, unlike header values.
 */
package com.torrotra.modules.http.client

interface HttpQueryParameter {
    val name: String
    val value: String?
}
