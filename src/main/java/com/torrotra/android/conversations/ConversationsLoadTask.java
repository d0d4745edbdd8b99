/*
 * Wraps one of two deferred actions as a Kotlin Function0, and the constructor used decides which.
 * The presenter constructor sets kind 0, whose invoke asks the presenter's view to show the
 * attachment options and returns null. The conversation-id constructor sets kind 1, whose invoke
 * reads the typed draft from the DataServer singleton and returns a Kotlin Pair of the typed text
 * and the id of the stored message.
 */
package com.torrotra.android.conversations;

import android.util.Pair;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;

public final class ConversationsLoadTask implements kotlin.jvm.functions.Function0 {
    // 0 shows the attachment options, 1 loads the typed message of a conversation.
    public final int kind;
    public final Object source;

    @Override
    public final Object invoke() {
        int kind = this.kind;
        String messageId = null;
        switch (kind) {
            default: {
                String conversationId = (String)this.source;
                int detailsRequestCode = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
                // getTypedMessage yields an android Pair of text and Message. When the Message is
                // null, messageId keeps its initial null, so the result is (text, null).
                Pair pair = DataServer.instance().getTypedMessage(conversationId);
                String typedText = (String)pair.first;
                Message message = (Message)pair.second;
                if (message != null) {
                    messageId = message.messageId;
                }
                return new kotlin.Pair<>(typedText, messageId);
            }
            case 0: {
                IConversationsView iConversationsView = ((ConversationsPresenter)this.source).getView();
                iConversationsView.showAttachmentOptions();
                return null;
            }
        }
    }

    public ConversationsLoadTask(ConversationsPresenter presenter) {
        this.kind = 0;
        this.source = presenter;
    }

    public ConversationsLoadTask(String conversationId) {
        this.kind = 1;
        this.source = conversationId;
    }
}
