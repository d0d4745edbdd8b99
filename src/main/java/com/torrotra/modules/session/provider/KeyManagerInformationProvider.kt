package com.torrotra.modules.session.provider

/**
 * Provides the Key Manager Information
 */
interface KeyManagerInformationProvider : PrependedUrlProvider {
    /**
     * Fetches the Key Manager Base Url
     * @return the base url
     */
    @Deprecated(message = "Use the suspend fun get", replaceWith = ReplaceWith("getKeyManagerBaseUrl()"))
    val keyManagerBaseUrl: String?

    /**
     * Fetches the Key Manager Base Url.
     *
     * @return the URL
     */
    suspend fun getKeyManagerBaseUrl(): String?

    override suspend fun getPrependedUrl() = getKeyManagerBaseUrl()
}
