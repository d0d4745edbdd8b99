package com.torrotra.modules.session.provider

/**
 * Provides the device Accept-Language used when performing http requests
 */
interface AcceptLanguageProvider {
    /**
     * Fetches the Accept-Language
     * @return the Accept-Language
     */
    @Deprecated(message = "Use the suspend fun get", replaceWith = ReplaceWith("getAcceptLanguage()"))
    val acceptLanguage: String

    /***
     * Fetches the Accept-Language.
     *
     * @return the Accept-Language
     */
    suspend fun getAcceptLanguage(): String
}
