/*
 * An Rx Action1 whose constructor picks one of two behaviours, reusing the same seven fields with
 * different meanings. Variant 0 handles an HTTP Response while an attachment message is being
 * sent. A successful response with a body starts the upload with a new AttachmentDataProxy;
 * anything else marks the message SendFailedAttachment by its cmid and notifies observers. Variant
 * 1 handles a conversation-thread lookup for MessageRequestManager: with no thread it fetches the
 * conversation according to chat type, and with a thread it loads the message through
 * ResultHandler into ProfanityFlowCallback.
 */
package com.torrotra.android.attachments;

import com.torrotra.android.conversations.ConversationsManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageChatType;
import com.torrotra.android.core.api.request.IMConversationRequest;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.pubnub.MessageRequestManager;
import com.torrotra.android.pubnub.MessageResponseAction;
import com.torrotra.android.pubnub.MessageRetrievalCallback;
import com.torrotra.android.profanity.ProfanityFlowCallback;
import com.torrotra.android.utils.ClockUtils;

import java.util.Objects;

import app.work.ResultHandler;

public final class ConversationCallback implements rx.functions.Action1 {
    public final int variant;
    public final Object owner;
    public final Object proxy;
    /**
     * For variant 0, the text given to the new proxy; for variant 1, the thread id.
     */
    public final String text;
    /**
     * For variant 0, the sent Message; for variant 1, the lookup key string passed to
     * ResultHandler.
     */
    public final Object message;
    /**
     * For variant 0, the ConversationsManager; for variant 1, the Long timestamp given to
     * ProfanityFlowCallback.
     */
    public final Object manager;
    /**
     * For variant 0, the id passed to the upload and failure notice; for variant 1, the message
     * id.
     */
    public final String id;

    @Override
    public final void call(Object result) {
        int variant = this.variant;
        String id = this.id;
        Object owner = this.owner;
        String text = this.text;
        Object message = this.message;
        Object proxy = this.proxy;
        Object manager = this.manager;
        switch (variant) {
            case 0:
                AttachmentUploadObserver attachmentUploadObserver = (AttachmentUploadObserver) owner;
                AttachmentDataProxy attachmentDataProxy = (AttachmentDataProxy) proxy;
                Message sentMessage = (Message) message;
                ConversationsManager conversationsManager = (ConversationsManager) manager;
                Response response = (Response) result;
                AttachmentUploadObserver conversationObserver = AttachmentUploadObserver.CONVERSATION_INSTANCE;
                Objects.requireNonNull(attachmentUploadObserver);
                // A successful response with a null body falls through to the failure path, just
                // like an unsuccessful one.
                if (response.isSuccessful()) {
                    byte[] body = response.getBody();
                    if (body != null) {
                        // The new proxy combines the old one with the body bytes, the text, and
                        // the sent message's messageId and userId.
                        attachmentUploadObserver.uploadAttachmentRequest(conversationsManager, id, sentMessage, new AttachmentDataProxy(attachmentDataProxy, body, text, sentMessage.messageId, sentMessage.userId));
                        return;
                    }
                }
                String cmid = sentMessage.cmid;
                // The failure is recorded by cmid with the current time from ClockUtils, before
                // observers are notified.
                DataServer.instance().updateMessageStateByCMID(cmid, Message.State.SendFailedAttachment, ClockUtils.currentTimeMillis());
                attachmentUploadObserver.notifyUploadFailed(id, cmid, AttachmentUploadObserver.AttachmentErrorType.Unknown);
                return;
            default:
                MessageRequestManager messageRequestManager = (MessageRequestManager) owner;
                MessageChatType messageChatType = (MessageChatType) proxy;
                String threadId = text;
                String messageId = id;
                String lookupKey = (String) message;
                Long timestamp = (Long) manager;
                ConversationThread conversationThread = (ConversationThread) result;
                Objects.requireNonNull(messageRequestManager);
                // With no stored thread, an instant chat requests the conversation with the
                // message and thread ids attached as extra properties. A chatroom fetches the user
                // id first, and any other chat type does nothing.
                if (conversationThread == null) {
                    if (MessageChatType.INSTANT_CHAT == messageChatType) {
                        IMConversationRequest conversationRequest = new IMConversationRequest(threadId);
                        conversationRequest.addAdditionalProperty("message_id", messageId);
                        conversationRequest.addAdditionalProperty("MessageRequestManager.threadId", threadId);
                        DataServer.instance().execute(conversationRequest).subscribe(new MessageResponseAction(messageRequestManager, 1));
                        return;
                    } else if (MessageChatType.CHATROOM == messageChatType) {
                        DataServer.instance().getUserIdAsync().subscribe(new MessageRetrievalCallback(messageRequestManager, threadId, messageId, 0));
                        return;
                    } else {
                        return;
                    }
                }
                // With a thread present, the message lookup is flat-mapped through ResultHandler
                // with the lookup key before it reaches the profanity callback.
                DataServer.instance().getMessageAsync(messageId).flatMap(new ResultHandler(lookupKey, 14)).subscribe(new ProfanityFlowCallback(messageRequestManager, threadId, messageId, timestamp));
                return;
        }
    }

    public ConversationCallback(AttachmentUploadObserver attachmentUploadObserver, AttachmentDataProxy attachmentDataProxy, String text, Message message, ConversationsManager conversationsManager, String id) {
        this.variant = 0;
        this.owner = attachmentUploadObserver;
        this.proxy = attachmentDataProxy;
        this.text = text;
        this.message = message;
        this.manager = conversationsManager;
        this.id = id;
    }

    /**
     * Parameters do not land in same-named fields: threadId goes to text, messageId to id,
     * lookupKey to message and timestamp to manager.
     */
    public ConversationCallback(MessageRequestManager messageRequestManager, MessageChatType messageChatType, String threadId, String messageId, String lookupKey, Long timestamp) {
        this.variant = 1;
        this.owner = messageRequestManager;
        this.proxy = messageChatType;
        this.text = threadId;
        this.id = messageId;
        this.message = lookupKey;
        this.manager = timestamp;
    }
}
