/*
 * Maps a domain attachment to an editor item. A null image URL becomes an empty string, and the
 * extension and type come from the content type and name.
 */
@file:JvmName("AttachmentItemKt")

package com.torrotra.modules.ui.rich.text.editor.attachments

import com.torrotra.modules.domain.MessageAttachment

fun MessageAttachment.toAttachmentItem(): AttachmentItem {
    return AttachmentItem(
        id = this.id,
        url = this.imageUrl ?: "",
        name = this.name,
        extension = AttachmentItem.getExtension(this.contentType, this.name),
        sizeInBytes = this.sizeInBytes,
        type = AttachmentItem.getType(this.contentType)
    )
}
