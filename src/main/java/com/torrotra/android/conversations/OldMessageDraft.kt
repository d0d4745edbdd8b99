/*
 * Carries a message draft in legacy form: two texts, plus nullable mention and tag entities,
 * attachments and a Bundle.
 */
package com.torrotra.android.conversations

import android.os.Bundle
import com.torrotra.android.core.api.coreObjects.AttachmentFile
import com.torrotra.android.core.api.coreObjects.Entity

data class OldMessageDraft(
    val nonFormattedText: String,
    val formattedText: String,
    val mentions: List<Entity>?,
    val tags: List<Entity>?,
    val uriList: List<AttachmentFile>?,
    val bundle: Bundle?
)
