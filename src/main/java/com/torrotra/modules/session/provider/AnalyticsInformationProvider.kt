package com.torrotra.modules.session.provider

/**
 * Provides the Analytics anonymousId
 */
interface AnalyticsInformationProvider {
    /**
     * Fetches anonymousId
     * @return the anonymousId string
     */
    @Deprecated(message = "Use the suspend fun get", replaceWith = ReplaceWith("getAnalyticsAnonymousId()"))
    val analyticsAnonymousId: String?

    /***
     * Fetches the anonymousId string.
     *
     * @return the anonymousId string
     */
    suspend fun getAnalyticsAnonymousId(): String?
}
