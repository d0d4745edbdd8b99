package com.torrotra.modules.session.provider

/**
 * Provider to provide users agent.
 */
interface UserAgentProvider {

    /**
     * UserAgent information.
     */
    val userAgent: String

    /**
     * Retrieve users agent.
     */
    suspend fun getUserAgent(): String
}
