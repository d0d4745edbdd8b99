package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.pubnub.PubNubEvent
import com.torrotra.modules.usecase.MarkMessageAsSuppressedUseCase
import com.torrotra.modules.usecase.RefreshConversationUnreadMessageCountUseCase
import com.torrotra.modules.usecase.UnhideConversationUseCase

class PubNubEventMessageSuppressionHandler(
    private val markMessageAsSuppressedUseCase: MarkMessageAsSuppressedUseCase,
    private val refreshConversationUnreadMessageCountUseCase: RefreshConversationUnreadMessageCountUseCase,
    private val unhideConversationUseCase: UnhideConversationUseCase
) : PubNubEventHandler {

    override suspend fun handle(event: PubNubEvent) {
        Log.i("Handle message suppression event for conversation with ID: '${event.conversationId}' and message with ID: '${event.messageId}'")
        val messageId = event.messageId
        if (messageId == null) {
            Log.w("Received message suppression event without a message ID.")
            return
        }
        event.conversationId?.let { unhideConversationUseCase(it, false, false) }
        markMessageAsSuppressedUseCase(messageId)
        refreshConversationUnreadMessageCountUseCase()
    }
}
