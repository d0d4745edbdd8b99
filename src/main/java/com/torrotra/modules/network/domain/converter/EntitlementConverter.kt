package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.network.domain.Entitlements
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * Returns null when no setting has this name or the setting has no value. If names repeat, the
 * first matching entry wins.
 */
private fun findPodSettingBoolean(settings: List<Entitlements.PodSetting>, name: String): Boolean? {
    return settings.find { it.name == name }?.value?.asBoolean()
}

/**
 * Each field stays null when its source section is absent, so null means "not sent" rather than
 * false. Bookmarks and replies come from named pod settings, not from podEntitlements.
 */
fun Entitlements.toDomainPodEntitlement(clock: Clock): PodEntitlement {
    // updatedAt is the conversion time read from the clock, not a server timestamp.
    return PodEntitlement(
        updatedAt = now(clock),
        enableMobilePolicies = this.podEntitlements?.enableMobilePolicies,
        canMobileAccessAddressBook = this.podEntitlements?.canMobileAccessAddressBook,
        warnedWhenCommunicatingExternally = this.podEntitlements?.warnedWhenCommunicatingExternally,
        suppressSensitiveNotificationInfo = this.podEntitlements?.suppressSensitiveNotificationInfo,
        viewConversationHistory = this.podEntitlements?.viewConversationHistory,
        offlineEmailNotificationsEnabled = this.podEntitlements?.offlineEmailNotificationsEnabled,
        disableMobileAccessToPhotoGallery = this.podEntitlements?.disableMobileAccessToPhotoGallery,
        canMobileCopyPaste = this.podEntitlements?.canMobileCopyPaste,
        canMobileShareInternalFile = this.podEntitlements?.canMobileShareInternalFile,
        canMobileShareExternalFile = this.podEntitlements?.canMobileShareExternalFile,
        canMobileOpenURL = this.podEntitlements?.canMobileOpenURL,
        enforceMobileOpenMediaAndPdf = this.podEntitlements?.enforceMobileOpenMediaAndPdf,
        enableMobileScreenshot = this.podEntitlements?.enableMobileScreenshot,
        enableMobilePIN = this.podEntitlements?.enableMobilePIN,
        enforceMobilePIN = this.podEntitlements?.enforceMobilePIN,
        isBookmarksEnabled = podSettings?.let { findPodSettingBoolean(it, "feature-bookmarks-enabled") },
        isRepliesEnabled = podSettings?.let { findPodSettingBoolean(it, "feature-replies-enabled") },
        enableContentModeration = this.profanities?.enabled,
        enableMobileNaturalLanguageHighlighting = this.dlpHideDetails?.enabled
    )
}

/**
 * Every flag comes from account.entitlement, so a missing account or entitlement leaves all of
 * them null. Several names differ from their source (canDial comes from canUseDialIn), so check
 * both sides when renaming.
 */
fun Entitlements.toDomainUserEntitlement(clock: Clock): UserEntitlement {
    return UserEntitlement(
        updatedAt = now(clock),
        sendFilesEnabled = this.account?.entitlement?.sendFilesEnabled,
        canShareFilesExternally = this.account?.entitlement?.canShareFilesExternally,
        postReadEnabled = this.account?.entitlement?.postReadEnabled,
        postWriteEnabled = this.account?.entitlement?.postWriteEnabled,
        isShareScreenMobileEnabled = this.account?.entitlement?.canProjectInternalScreenShareMobile,
        canProjectScreenShareOpenMeetings = this.account?.entitlement?.canProjectScreenShareOpenMeetings,
        canViewInternalScreenShareMobile = this.account?.entitlement?.canViewInternalScreenShareMobile,
        canViewScreenShareOpenMeetings = this.account?.entitlement?.canViewScreenShareOpenMeetings,
        isAudioMobileEnabled = this.account?.entitlement?.canUseInternalAudioMobile,
        isAudioOpenMeetingsEnabled = this.account?.entitlement?.canUseAudioOpenMeetings,
        isVideoMobileEnabled = this.account?.entitlement?.canUseInternalVideoMobile,
        isVideoOpenMeetingsEnabled = this.account?.entitlement?.canUseVideoOpenMeetings,
        canDial = this.account?.entitlement?.canUseDialIn,
        canFetchMeetingLinks = this.account?.entitlement?.canFetchMeetingLinks
    )
}
