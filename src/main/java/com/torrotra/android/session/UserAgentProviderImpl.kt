/*
 * Supplies the web user agent by calling NetworkUtils with the held context, recomputed on every
 * read.
 */
package com.torrotra.android.session

import android.content.Context

import com.torrotra.android.utils.NetworkUtils
import com.torrotra.modules.session.provider.UserAgentProvider

class UserAgentProviderImpl(private val context: Context): UserAgentProvider {
    override val userAgent: String
        get() = NetworkUtils.getWebUserAgent(context)

    /**
     * Suspend form returns the same property value.
     */
    override suspend fun getUserAgent(): String {
        return userAgent
    }
}
