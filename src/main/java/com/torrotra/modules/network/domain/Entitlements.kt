/*
 * Models an entitlements payload as a tree of immutable Moshi data classes, decoded in one pass
 * from the top-level Entitlements object down through its nested types. Moshi codegen builds an
 * adapter for each annotated class, and the parent's adapter delegates to the nested adapter
 * whenever it reaches that key. Every property is nullable with a default, so a missing key keeps
 * the default, and unknown keys are skipped rather than failing the parse. None of these classes
 * hold methods or shared state, so callers just read fields after decoding.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.torrotra.modules.network.json.FlexibleValue

/**
 * podSettings behaves unlike the other fields: an absent key yields an empty list, while an
 * explicit JSON null yields null. For example, {} gives podSettings == emptyList(), but
 * {"podSettings":null} gives null, so readers must handle both.
 */
@JsonClass(generateAdapter = true)
data class Entitlements(
    @Json(name = "podEntitlements") val podEntitlements: PodEntitlements? = null,
    @Json(name = "podSettings") val podSettings: List<PodSetting>? = emptyList(),
    @Json(name = "profanities") val profanities: Profanities? = null,
    @Json(name = "dlpHideDetails") val dlpHideDetails: DlpHideDetails? = null,
    @Json(name = "account") val account: Account? = null
) {
    /**
     * Each flag is tri-state: true, false, or null when the server omitted it, so a reader must
     * pick its own fallback for null rather than assume false.
     */
    @JsonClass(generateAdapter = true)
    data class PodEntitlements(
        @Json(name = "enableMobilePolicies") val enableMobilePolicies: Boolean? = null,
        @Json(name = "canMobileAccessAddressBook") val canMobileAccessAddressBook: Boolean? = null,
        @Json(name = "warnedWhenCommunicatingExternally") val warnedWhenCommunicatingExternally: Boolean? = null,
        @Json(name = "suppressSensitiveNotificationInfo") val suppressSensitiveNotificationInfo: Boolean? = null,
        @Json(name = "viewConversationHistory") val viewConversationHistory: Boolean? = null,
        @Json(name = "offlineEmailNotificationsEnabled") val offlineEmailNotificationsEnabled: Boolean? = null,
        @Json(name = "disableMobileAccessToPhotoGallery") val disableMobileAccessToPhotoGallery: Boolean? = null,
        @Json(name = "canMobileCopyPaste") val canMobileCopyPaste: Boolean? = null,
        @Json(name = "canMobileShareExternalFile") val canMobileShareExternalFile: Boolean? = null,
        @Json(name = "canMobileShareInternalFile") val canMobileShareInternalFile: Boolean? = null,
        @Json(name = "canMobileOpenURL") val canMobileOpenURL: Boolean? = null,
        @Json(name = "enforceMobileOpenMediaAndPdf") val enforceMobileOpenMediaAndPdf: Boolean? = null,
        @Json(name = "enableMobileScreenshot") val enableMobileScreenshot: Boolean? = null,
        @Json(name = "enableMobilePIN") val enableMobilePIN: Boolean? = null,
        @Json(name = "enforceMobilePIN") val enforceMobilePIN: Boolean? = null
    )
    /**
     * value and defaultValue are decoded by whichever adapter Moshi resolves for FlexibleValue, so
     * their accepted JSON shapes are set by that type rather than here.
     */
    @JsonClass(generateAdapter = true)
    data class PodSetting(
        @Json(name = "name") val name: String? = null,
        @Json(name = "value") val value: FlexibleValue? = null,
        @Json(name = "defaultValue") val defaultValue: FlexibleValue? = null
    )
    /**
     * The payload nests this flag inside an object, so a missing object and a missing enabled key
     * both leave the reader with null.
     */
    @JsonClass(generateAdapter = true)
    data class Profanities(@Json(name = "enabled") val enabled: Boolean? = null)
    @JsonClass(generateAdapter = true)
    data class DlpHideDetails(@Json(name = "enabled") val enabled: Boolean? = null)

    /**
     * Flags sit one level down, so reading one takes account?.entitlement?.flag, and null at
     * either level means the value was not sent.
     */
    @JsonClass(generateAdapter = true)
    data class Account(@Json(name = "entitlement") val entitlement: Entitlement? = null) {
        // The same tri-state rule as in PodEntitlements applies to every flag here.
        @JsonClass(generateAdapter = true)
        data class Entitlement(
            @Json(name = "sendFilesEnabled") val sendFilesEnabled: Boolean? = null,
            @Json(name = "canShareFilesExternally") val canShareFilesExternally: Boolean? = null,
            @Json(name = "postReadEnabled") val postReadEnabled: Boolean? = null,
            @Json(name = "postWriteEnabled") val postWriteEnabled: Boolean? = null,
            @Json(name = "canProjectInternalScreenShareMobile") val canProjectInternalScreenShareMobile: Boolean? = null,
            @Json(name = "canProjectScreenShareOpenMeetings") val canProjectScreenShareOpenMeetings: Boolean? = null,
            @Json(name = "canViewInternalScreenShareMobile") val canViewInternalScreenShareMobile: Boolean? = null,
            @Json(name = "canViewScreenShareOpenMeetings") val canViewScreenShareOpenMeetings: Boolean? = null,
            @Json(name = "canUseInternalAudioMobile") val canUseInternalAudioMobile: Boolean? = null,
            @Json(name = "canUseAudioOpenMeetings") val canUseAudioOpenMeetings: Boolean? = null,
            @Json(name = "canUseInternalVideoMobile") val canUseInternalVideoMobile: Boolean? = null,
            @Json(name = "canUseVideoOpenMeetings") val canUseVideoOpenMeetings: Boolean? = null,
            @Json(name = "canUseDialIn") val canUseDialIn: Boolean? = null,
            @Json(name = "canFetchMeetingLinks") val canFetchMeetingLinks: Boolean? = null
        )
    }
}
