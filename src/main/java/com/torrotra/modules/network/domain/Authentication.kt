/*
 * Maps the server's authentication reply, including key manager URL, authentication type and the
 * mobile SSO flag; every field is nullable, so an absent key becomes null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class Authentication(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "redirectUrl") val redirectUrl: String?,
    @Json(name = "keymanagerUrl") val keyManagerUrl: String?,
    @Json(name = "authenticationType") val type: String?,
    @Json(name = "ssoDisabledForMobile") val hasSsoDisabledForMobile: Boolean?
)
