/*
 * Describes meeting size limits, token types and entitlement rules for Moshi. Every top-level
 * field is nullable with a default, so any key may be absent, and entitlementRules then becomes an
 * empty list. Within a rule, only action and type have no default.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingSetting(
    @Json(name = "entitlementRules") val entitlementRules: List<EntitlementRule>? = listOf(),
    @Json(name = "maxSessionSize") val maxSessionSize: Int? = null,
    @Json(name = "maxConferenceSize") val maxConferenceSize: Int? = null,
    @Json(name = "mobileTokenType") val mobileTokenType: String? = null,
    @Json(name = "tokenType") val tokenType: String? = null
) {
    @JsonClass(generateAdapter = true)
    data class EntitlementRule(
        @Json(name = "action") val action: String,
        @Json(name = "roomCreatorTenantId") val roomCreatorTenantId: Long? = null,
        @Json(name = "roomSubType") val roomSubType: String? = null,
        @Json(name = "type") val type: String
    )
}
