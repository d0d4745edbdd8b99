/*
 * Lists the icons that can precede a conversation subtitle, each mapped to a drawable resource id.
 */
package com.torrotra.modules.ui.conversations

import androidx.annotation.DrawableRes

enum class SubtitleIcon(@param:DrawableRes val icon: Int) {
    AttachmentGeneric(R.drawable.ic_conversation_subtitle_attachment_generic),
    AttachmentImage(R.drawable.ic_conversation_subtitle_attachment_image),
    Failed(R.drawable.ic_conversation_subtitle_failed),
    Forward(R.drawable.ic_conversation_subtitle_forward),
    Link(R.drawable.ic_conversation_subtitle_link),
    Meeting(R.drawable.ic_conversation_subtitle_meeting),
    Reply(R.drawable.ic_conversation_subtitle_reply),
    Suppressed(R.drawable.ic_conversation_subtitle_suppressed),
    Table(R.drawable.ic_conversation_subtitle_table),
    BulletList(R.drawable.ic_conversation_subtitle_bullet_list)
}
