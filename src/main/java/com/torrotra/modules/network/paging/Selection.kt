package com.torrotra.modules.network.paging

import com.torrotra.modules.http.client.HttpQueryParameter

/**
 * Represents a selection that can be expressed as query parameters.
 */
interface Selection {
    /**
     * ConversationsRequest puts these parameters ahead of its own fixed ones.
     */
    fun asQueryParameters(): List<HttpQueryParameter>
}
