/*
 * Holds one user's permissions as a Room row: a last-update time plus fourteen on/off flags for
 * file sharing, posts, screen sharing, audio, video, dial-in and meeting links. Room maps each
 * property to its own column, and every column name starts with user_entitlement_, so renaming a
 * column string changes the stored schema. The companion's invoke is the lenient way to build an
 * instance when some flags are unknown, and it feeds the strict primary constructor.
 * lastUpdateDateTime overrides the LastUpdate member, so code typed against that interface reads
 * this timestamp.
 */
package com.torrotra.modules.entitlement.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

@Entity(tableName = "user_entitlement")
data class UserEntitlement(
    @ColumnInfo(name = "user_entitlement_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "user_entitlement_has_share_internal_file_enabled")
    val hasShareInternalFileEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_share_external_file_enabled")
    val hasShareExternalFileEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_read_post_enabled")
    val hasReadPostEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_write_post_enabled")
    val hasWritePostEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_project_screen_sharing_enabled")
    val hasProjectScreenSharingEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_project_screen_sharing_open_meeting_enabled")
    val hasProjectScreenSharingOpenMeetingEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_view_screen_sharing_enabled")
    val hasViewScreenSharingEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_view_screen_sharing_open_meeting_enabled")
    val hasViewScreenSharingOpenMeetingEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_use_audio_enabled")
    val hasUseAudioEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_use_audio_open_meeting_enabled")
    val hasUseAudioOpenMeetingEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_use_video_enabled")
    val hasUseVideoEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_use_video_open_meeting_enabled")
    val hasUseVideoOpenMeetingEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_use_dial_in_enabled")
    val hasUseDialInEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_fetch_meeting_links_enabled")
    val hasFetchMeetingLinksEnabled: Boolean
) : SingleInstanceIdEntity(), LastUpdate {
    // Because the primary constructor has no defaults, a call that leaves out any flag or passes a
    // nullable Boolean can only resolve to this invoke. For example, UserEntitlement(now,
    // hasReadPostEnabled = true) sets read posts on and the other thirteen flags off through the
    // elvis operators. The timestamp has no default and is passed through unchanged.
    companion object {
        /** Builds an entitlement where every missing flag is treated as disabled. */
        @Suppress("LongParameterList")
        operator fun invoke(
            lastUpdateDateTime: OffsetDateTime,
            hasShareInternalFileEnabled: Boolean? = null,
            hasShareExternalFileEnabled: Boolean? = null,
            hasReadPostEnabled: Boolean? = null,
            hasWritePostEnabled: Boolean? = null,
            hasProjectScreenSharingEnabled: Boolean? = null,
            hasProjectScreenSharingOpenMeetingEnabled: Boolean? = null,
            hasViewScreenSharingEnabled: Boolean? = null,
            hasViewScreenSharingOpenMeetingEnabled: Boolean? = null,
            hasUseAudioEnabled: Boolean? = null,
            hasUseAudioOpenMeetingEnabled: Boolean? = null,
            hasUseVideoEnabled: Boolean? = null,
            hasUseVideoOpenMeetingEnabled: Boolean? = null,
            hasUseDialInEnabled: Boolean? = null,
            hasFetchMeetingLinksEnabled: Boolean? = null
        ) = UserEntitlement(
            lastUpdateDateTime = lastUpdateDateTime,
            hasShareInternalFileEnabled = hasShareInternalFileEnabled ?: false,
            hasShareExternalFileEnabled = hasShareExternalFileEnabled ?: false,
            hasReadPostEnabled = hasReadPostEnabled ?: false,
            hasWritePostEnabled = hasWritePostEnabled ?: false,
            hasProjectScreenSharingEnabled = hasProjectScreenSharingEnabled ?: false,
            hasProjectScreenSharingOpenMeetingEnabled = hasProjectScreenSharingOpenMeetingEnabled ?: false,
            hasViewScreenSharingEnabled = hasViewScreenSharingEnabled ?: false,
            hasViewScreenSharingOpenMeetingEnabled = hasViewScreenSharingOpenMeetingEnabled ?: false,
            hasUseAudioEnabled = hasUseAudioEnabled ?: false,
            hasUseAudioOpenMeetingEnabled = hasUseAudioOpenMeetingEnabled ?: false,
            hasUseVideoEnabled = hasUseVideoEnabled ?: false,
            hasUseVideoOpenMeetingEnabled = hasUseVideoOpenMeetingEnabled ?: false,
            hasUseDialInEnabled = hasUseDialInEnabled ?: false,
            hasFetchMeetingLinksEnabled = hasFetchMeetingLinksEnabled ?: false
        )
    }
}
