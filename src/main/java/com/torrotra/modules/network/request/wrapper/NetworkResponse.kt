/*
 * A fully read response: status code, headers grouped by name, and the converted body.
 */
package com.torrotra.modules.network.request.wrapper

data class NetworkResponse<T>(
    val statusCode: Int,
    val headers: Map<String, List<String>>,
    val body: T
)
