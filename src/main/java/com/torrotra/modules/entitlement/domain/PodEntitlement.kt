/*
 * Holds one record of pod entitlement flags, stored by Room in the pod_entitlement table, where
 * each flag has its own Boolean column and the record carries the time it was last updated. The
 * primary constructor takes every flag as a non-null Boolean, so each value must be supplied. A
 * companion invoke operator lets callers write the same PodEntitlement(...) call with only the
 * flags they know. Any flag left out or passed as null becomes false. The class extends
 * SingleInstanceIdEntity and fills the LastUpdate contract through its overridden
 * lastUpdateDateTime.
 */
package com.torrotra.modules.entitlement.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * Every column name is set by ColumnInfo and carries the pod_entitlement_ prefix. Renaming a
 * Kotlin property therefore leaves the stored schema alone, while changing a ColumnInfo name
 * changes the table layout that Room checks.
 */
@Entity(
    tableName = "pod_entitlement"
)
/**
 * Being a data class, equality and copy() cover all twenty-one constructor values. A copy that
 * changes one flag keeps every other flag and the timestamp as they were.
 */
data class PodEntitlement(
    @ColumnInfo(name = "pod_entitlement_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "pod_entitlement_has_mobile_entitlements_enabled")
    val hasMobileEntitlementsEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_address_book_access_enabled")
    val hasAddressBookAccessEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_warning_for_external_communication_enabled")
    val hasWarningForExternalCommunicationEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_suppress_sensitive_notification_content_enabled")
    val hasSuppressSensitiveNotificationContentEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_view_conversation_history_enabled")
    val hasViewConversationHistoryEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_email_notification_enabled")
    val hasEmailNotificationEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_upload_from_camera_only_enabled")
    val hasUploadFromCameraOnlyEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_copy_and_paste_enabled")
    val hasCopyAndPasteEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_share_internal_file_enabled")
    val hasShareInternalFileEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_share_external_file_enabled")
    val hasShareExternalFileEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_open_url_enabled")
    val hasOpenUrlEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_enforce_open_media_and_pdf_enabled")
    val hasEnforceOpenMediaAndPdfEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_take_screenshot_enabled")
    val hasTakeScreenshotEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_biometric_authentication_enabled")
    val hasBiometricAuthenticationEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_enforce_biometric_authentication_enabled")
    val hasEnforceBiometricAuthenticationEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_message_bookmarks_enabled")
    val hasMessageBookmarkEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_message_replies_enabled")
    val hasMessageReplyEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_profanity_check_enabled")
    val hasProfanityCheckEnabled: Boolean,
    @ColumnInfo(name = "pod_entitlement_has_hide_dlp_details_enabled")
    val hasHideDlpDetailsEnabled: Boolean,
) : SingleInstanceIdEntity(), LastUpdate {

    // Holds only the invoke factory. Because invoke is an operator on the companion, callers reach
    // it with ordinary constructor syntax and need no separate builder name.
    companion object {
        /**
         * Gives each flag a null default and maps null to false with the elvis operator, which
         * makes an unknown flag read as disabled. For example, PodEntitlement(now,
         * hasCopyAndPasteEnabled = true) returns a record where copy and paste is true and the
         * other eighteen flags are false. The same happens when a flag is passed as an explicit
         * null. lastUpdateDateTime has no default, so every caller must still give a timestamp.
         */
        operator fun invoke(
            lastUpdateDateTime: OffsetDateTime,
            hasMobileEntitlementsEnabled: Boolean? = null,
            hasAddressBookAccessEnabled: Boolean? = null,
            hasWarningForExternalCommunicationEnabled: Boolean? = null,
            hasSuppressSensitiveNotificationContentEnabled: Boolean? = null,
            hasViewConversationHistoryEnabled: Boolean? = null,
            hasEmailNotificationEnabled: Boolean? = null,
            hasUploadFromCameraOnlyEnabled: Boolean? = null,
            hasCopyAndPasteEnabled: Boolean? = null,
            hasShareInternalFileEnabled: Boolean? = null,
            hasShareExternalFileEnabled: Boolean? = null,
            hasOpenUrlEnabled: Boolean? = null,
            hasEnforceOpenMediaAndPdfEnabled: Boolean? = null,
            hasTakeScreenshotEnabled: Boolean? = null,
            hasBiometricAuthenticationEnabled: Boolean? = null,
            hasEnforceBiometricAuthenticationEnabled: Boolean? = null,
            hasMessageBookmarkEnabled: Boolean? = null,
            hasMessageReplyEnabled: Boolean? = null,
            hasProfanityCheckEnabled: Boolean? = null,
            hasHideDlpDetailsEnabled: Boolean? = null
        ) = PodEntitlement(
            lastUpdateDateTime = lastUpdateDateTime,
            hasMobileEntitlementsEnabled = hasMobileEntitlementsEnabled ?: false,
            hasAddressBookAccessEnabled = hasAddressBookAccessEnabled ?: false,
            hasWarningForExternalCommunicationEnabled = hasWarningForExternalCommunicationEnabled
                ?: false,
            hasSuppressSensitiveNotificationContentEnabled = hasSuppressSensitiveNotificationContentEnabled
                ?: false,
            hasViewConversationHistoryEnabled = hasViewConversationHistoryEnabled ?: false,
            hasEmailNotificationEnabled = hasEmailNotificationEnabled ?: false,
            hasUploadFromCameraOnlyEnabled = hasUploadFromCameraOnlyEnabled ?: false,
            hasCopyAndPasteEnabled = hasCopyAndPasteEnabled ?: false,
            hasShareInternalFileEnabled = hasShareInternalFileEnabled ?: false,
            hasShareExternalFileEnabled = hasShareExternalFileEnabled ?: false,
            hasOpenUrlEnabled = hasOpenUrlEnabled ?: false,
            hasEnforceOpenMediaAndPdfEnabled = hasEnforceOpenMediaAndPdfEnabled ?: false,
            hasTakeScreenshotEnabled = hasTakeScreenshotEnabled ?: false,
            hasBiometricAuthenticationEnabled = hasBiometricAuthenticationEnabled ?: false,
            hasEnforceBiometricAuthenticationEnabled = hasEnforceBiometricAuthenticationEnabled
                ?: false,
            hasMessageBookmarkEnabled = hasMessageBookmarkEnabled ?: false,
            hasMessageReplyEnabled = hasMessageReplyEnabled ?: false,
            hasProfanityCheckEnabled = hasProfanityCheckEnabled ?: false,
            hasHideDlpDetailsEnabled = hasHideDlpDetailsEnabled ?: false
        )
    }
}
