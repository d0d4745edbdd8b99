/*
 * Supplies the Accept-Language value by calling NetworkUtils with the held context each time it is
 * read.
 */
package com.torrotra.android.session

import android.content.Context

import com.torrotra.android.utils.NetworkUtils
import com.torrotra.modules.session.provider.AcceptLanguageProvider

class AcceptLanguageProviderImpl(private val context: Context): AcceptLanguageProvider {
    override val acceptLanguage: String
        get() = NetworkUtils.getAcceptLanguage(context)

    /**
     * Suspend form only returns the property, so each call recomputes it.
     */
    override suspend fun getAcceptLanguage(): String {
        return acceptLanguage
    }
}
