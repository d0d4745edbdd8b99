package com.torrotra.android.messaging.intune.http

import com.torrotra.android.network.http.Interceptor
import com.torrotra.modules.policy.intune.IntunePolicy
import com.torrotra.modules.session.provider.IntuneAuthenticationProvider

/**
 * [Interceptor] to attach MSAL Token to requests.
 */
class IntuneAuthenticationInterceptor(
    private val intuneAuthenticationProvider: IntuneAuthenticationProvider
) : Interceptor {

    /**
     * True only while a token exists at check time; modifyRequestHeaders reads it again and leaves
     * headers unchanged if it has since gone.
     */
    override fun modifiesRequestHeaders(): Boolean =
        null != intuneAuthenticationProvider.msalToken

    override fun modifiesRequestUrl(): Boolean =
        IntunePolicy.remappedUrls.isNotEmpty()

    /**
     * Adds the current [Authorization] token to the request.
     */
    override fun modifyRequestHeaders(
        headers: Map<String, List<String>>
    ): Map<String, List<String>> {
        // Map plus replaces any existing Authorization entry rather than adding a second value.
        return intuneAuthenticationProvider.msalToken?.let { token ->
            headers + ("Authorization" to listOf("Bearer $token"))
        } ?: headers
    }

    /**
     * If the URL matches a Remapped URL defined by Intune, return the remapped URL.
     */
    override fun modifyRequestUrl(requestUrl: String): String {
        // The first matching prefix in iteration order wins; later entries are not tried.
        IntunePolicy.remappedUrls.forEach { (originalUrlPrefix: String, remappedUrlPrefix: String) ->
            if (requestUrl.startsWith(originalUrlPrefix)) {
                return requestUrl.replaceFirst(
                    oldValue = originalUrlPrefix,
                    newValue = remappedUrlPrefix
                )
            }
        }

        // With no matching prefix or an empty map, the URL passes through untouched.
        return requestUrl
    }

    companion object
}
