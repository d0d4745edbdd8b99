/*
 * Sends requests whose URL contains a key of IntunePolicy.remappedUrls to the mapped address and,
 * for those requests only, replaces the authorization header with a Bearer MSAL token. Requests
 * with no matching key pass through unchanged. The provider lambda is called for each rewritten
 * request, so the token is looked up at send time.
 */
package com.torrotra.modules.network.interceptor.intune

import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.policy.intune.IntunePolicy
import com.torrotra.modules.session.provider.IntuneAuthenticationProvider

class IntuneAuthenticationInterceptor(
    private val intuneAuthenticationProvider: () -> IntuneAuthenticationProvider
) : InterceptorInterface {
    companion object {
        /**
         * Replaces the first matching key of [map] in [s] with its value, or returns null if no key matches.
         */
        private fun remap(s: String, map: Map<String, String>): String? =
            map.entries.firstOrNull { s.contains(it.key) }?.let { s.replaceFirst(it.key, it.value) }
    }

    /**
     * When getMsalToken returns null, the headers come back unchanged and a remapped request keeps
     * its original authorization header.
     */
    private suspend fun (Iterable<HttpHeader>).modify(): Iterable<HttpHeader> =
        intuneAuthenticationProvider.invoke().getMsalToken()
            ?.let {
                filterNot { it.name == "authorization" } + ("authorization" headerWithValue "Bearer $it")
            } ?: this

    override suspend fun <T> intercept(requester: Requester<T>): Requester<T> {
        return Requester { request ->
            requester(
                remap(request.url, IntunePolicy.remappedUrls)?.let {
                    request.abstractCopy(
                        url = it,
                        headers = request.headers.modify()
                    )
                } ?: request
            )
        }
    }
}
