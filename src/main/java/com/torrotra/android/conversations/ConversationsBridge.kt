/*
 * Maps the domain message model onto the legacy Entity, AttachmentFile and OldMessageDraft types.
 * toOldMessageDraft copies the decrypted body and passes each mention, tag and attachment through
 * the matching converter below. These are member extensions of the object, so callers need the
 * object in scope to use them.
 */
package com.torrotra.android.conversations

import android.net.Uri
import com.torrotra.android.core.api.coreObjects.AttachmentFile
import com.torrotra.android.core.api.coreObjects.Entity
import com.torrotra.android.core.api.coreObjects.EntityType
import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityTag

object ConversationsBridge {
    /**
     * The tag's own text serves as its display text, id and expanded URL, so only the range
     * differs between occurrences of the same tag.
     */
    fun MessageEntityTag.toOldEntity(): Entity {
        return Entity().apply {
            indexStart = this@toOldEntity.range.start
            indexEnd = this@toOldEntity.range.end
            text = this@toOldEntity.text
            entityId = this@toOldEntity.text
            expandedUrl = this@toOldEntity.text
            typeString = EntityType.KEYWORD.value
        }
    }

    fun MessageEntityMention.toOldEntity(): Entity {
        return Entity().apply {
            entityId = this@toOldEntity.user.remoteId
            indexStart = this@toOldEntity.range.start
            indexEnd = this@toOldEntity.range.end
            text = "@${this@toOldEntity.user.prettyName}"
            prettyName = this@toOldEntity.user.prettyName
            screenName = this@toOldEntity.user.prettyName
            typeString = EntityType.USER_MENTION.value
            userType = "lc"
        }
    }

    fun MessageAttachment.toOldAttachment(): AttachmentFile {
        return AttachmentFile(Uri.parse(imageUrl))
    }

    fun MessageAndAllDetail.toOldMessageDraft(): OldMessageDraft {
        return OldMessageDraft(
            nonFormattedText = (body?.decryptedBody?.optionalValue as String?).orEmpty(),
            formattedText = (body?.decryptedBody?.optionalValue as String?).orEmpty(),
            mentions = mentions.map { it.toOldEntity() },
            tags = tags.map { it.toOldEntity() },
            uriList = attachments.map { it.toOldAttachment() },
            bundle = null
        )
    }
}
