package com.torrotra.modules.session.provider

/**
 * Provides prepended url used to access pod endpoints
 */
interface PrependedUrlProvider {

    /**
     * Prefix placed before pod endpoint paths. It suspends, so call it from a coroutine.
     */
    suspend fun getPrependedUrl(): String?
}
