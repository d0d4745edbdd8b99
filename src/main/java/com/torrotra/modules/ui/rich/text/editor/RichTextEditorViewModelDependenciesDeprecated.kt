package com.torrotra.modules.ui.rich.text.editor

import android.content.Context
import android.net.Uri
import androidx.annotation.WorkerThread
import com.torrotra.modules.domain.MessageAndAllDetail
import kotlin.Pair

/**
 * Deprecated set of callbacks used by the rich text editor for conversation, message and draft operations.
 */
data class RichTextEditorViewModelDependenciesDeprecated(
    val conversationRemoteId: String,
    @WorkerThread
    val toConversationId: (String) -> Long,
    val oldSendMessage: (MessageAndAllDetail) -> Unit,
    val getImageAttachmentEncryptedUri: (Context) -> Uri,
    @WorkerThread
    val saveMessageDraftBody: (String, String?) -> Unit,
    @WorkerThread
    val getMessageDraftBody: () -> Pair<String?, String?>,
    val onAttachmentsClick: (() -> Unit) -> Unit
)
