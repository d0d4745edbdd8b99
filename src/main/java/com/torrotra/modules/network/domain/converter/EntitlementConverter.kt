/*
 * Converts a network Entitlements payload into two domain records, a pod-level and a user-level
 * entitlement, each stamped with a time read from the passed Clock. Pod flags come mostly from
 * podEntitlements, two from the podSettings name/value list through findPodSettingBoolean, and two
 * from profanities and dlpHideDetails. Every source is reached through safe calls, so an absent
 * object leaves its fields null rather than false. Neither function depends on the other, and they
 * can be called in any order.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.network.domain.Entitlements
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * Returns null when no setting has that exact name or when its value is null; with duplicate names
 * only the first match counts, because find stops there.
 */
private fun findPodSettingBoolean(settings: List<Entitlements.PodSetting>, name: String): Boolean? {
    return settings.find { it.name == name }?.value?.asBoolean()
}

/**
 * Values pass through unchanged, even where the domain name reads differently from the source:
 * hasUploadFromCameraOnlyEnabled takes disableMobileAccessToPhotoGallery and
 * hasBiometricAuthenticationEnabled takes enableMobilePIN, with no negation. If podSettings is
 * null, both the bookmark and reply flags are null.
 */
fun Entitlements.toDomainPodEntitlement(clock: Clock): PodEntitlement {
    // lastUpdateDateTime is the conversion time read from the clock, not a server timestamp.
    return PodEntitlement(
        lastUpdateDateTime = now(clock),
        hasMobileEntitlementsEnabled = this.podEntitlements?.enableMobilePolicies,
        hasAddressBookAccessEnabled = this.podEntitlements?.canMobileAccessAddressBook,
        hasWarningForExternalCommunicationEnabled = this.podEntitlements?.warnedWhenCommunicatingExternally,
        hasSuppressSensitiveNotificationContentEnabled = this.podEntitlements?.suppressSensitiveNotificationInfo,
        hasViewConversationHistoryEnabled = this.podEntitlements?.viewConversationHistory,
        hasEmailNotificationEnabled = this.podEntitlements?.offlineEmailNotificationsEnabled,
        hasUploadFromCameraOnlyEnabled = this.podEntitlements?.disableMobileAccessToPhotoGallery,
        hasCopyAndPasteEnabled = this.podEntitlements?.canMobileCopyPaste,
        hasShareInternalFileEnabled = this.podEntitlements?.canMobileShareInternalFile,
        hasShareExternalFileEnabled = this.podEntitlements?.canMobileShareExternalFile,
        hasOpenUrlEnabled = this.podEntitlements?.canMobileOpenURL,
        hasEnforceOpenMediaAndPdfEnabled = this.podEntitlements?.enforceMobileOpenMediaAndPdf,
        hasTakeScreenshotEnabled = this.podEntitlements?.enableMobileScreenshot,
        hasBiometricAuthenticationEnabled = this.podEntitlements?.enableMobilePIN,
        hasEnforceBiometricAuthenticationEnabled = this.podEntitlements?.enforceMobilePIN,
        hasMessageBookmarkEnabled = podSettings?.let { findPodSettingBoolean(it, "feature-bookmarks-enabled") },
        hasMessageReplyEnabled = podSettings?.let { findPodSettingBoolean(it, "feature-replies-enabled") },
        hasProfanityCheckEnabled = this.profanities?.enabled,
        hasHideDlpDetailsEnabled = this.dlpHideDetails?.enabled
    )
}

/**
 * Every flag comes from account.entitlement, so a missing account or entitlement leaves all of
 * them null. Several names differ from their source (hasUseDialInEnabled comes from canUseDialIn), so check
 * both sides when renaming.
 */
fun Entitlements.toDomainUserEntitlement(clock: Clock): UserEntitlement {
    return UserEntitlement(
        lastUpdateDateTime = now(clock),
        hasShareInternalFileEnabled = this.account?.entitlement?.sendFilesEnabled,
        hasShareExternalFileEnabled = this.account?.entitlement?.canShareFilesExternally,
        hasReadPostEnabled = this.account?.entitlement?.postReadEnabled,
        hasWritePostEnabled = this.account?.entitlement?.postWriteEnabled,
        hasProjectScreenSharingEnabled = this.account?.entitlement?.canProjectInternalScreenShareMobile,
        hasProjectScreenSharingOpenMeetingEnabled = this.account?.entitlement?.canProjectScreenShareOpenMeetings,
        hasViewScreenSharingEnabled = this.account?.entitlement?.canViewInternalScreenShareMobile,
        hasViewScreenSharingOpenMeetingEnabled = this.account?.entitlement?.canViewScreenShareOpenMeetings,
        hasUseAudioEnabled = this.account?.entitlement?.canUseInternalAudioMobile,
        hasUseAudioOpenMeetingEnabled = this.account?.entitlement?.canUseAudioOpenMeetings,
        hasUseVideoEnabled = this.account?.entitlement?.canUseInternalVideoMobile,
        hasUseVideoOpenMeetingEnabled = this.account?.entitlement?.canUseVideoOpenMeetings,
        hasUseDialInEnabled = this.account?.entitlement?.canUseDialIn,
        hasFetchMeetingLinksEnabled = this.account?.entitlement?.canFetchMeetingLinks
    )
}
