/*
 * Declares access to an MSAL token, both as a blocking property and as a suspend function.
 */
package com.torrotra.modules.session.provider

interface IntuneAuthenticationProvider {

    @Deprecated(message = "Use the suspend fun get", replaceWith = ReplaceWith("getMsalToken()"))
    val msalToken: String?

    suspend fun getMsalToken(): String?
}
