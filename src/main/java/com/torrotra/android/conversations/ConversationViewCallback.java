/*
 * Pairs one stored value with a kind code so that one class can serve two roles. As a
 * MessageProvider it reads messages from a ConversationAdapter. As a Proxy.Method it passes the
 * stored value to a single IConversationsView method. The constructor's parameter type fixes kind:
 * adapter 0, contact 1, error type 2, attachment 3, progress 4, list 5. invoke() casts the value
 * according to kind, so the constructor's pairing is what keeps each cast valid.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;

import java.util.List;

public final class ConversationViewCallback implements MessageProvider, IBaseView.Proxy.Method {
    public final int kind;
    public final Object value;

    @Override
    public Message getMessageAtPosition(int index) {
        // Works only on an instance built with an adapter, since the value is cast to
        // ConversationAdapter. Other instances fail that cast.
        return ((ConversationAdapter) value).getMessage(index);
    }

    @Override
    public void invoke(Object obj) {
        switch (kind) {
            case 1:
                Contact contact = (Contact) value;
                IConversationsView mentionView = (IConversationsView) obj;
                mentionView.mentionContact(contact);
                break;
            case 2:
                AttachmentUploadObserver.AttachmentErrorType type = (AttachmentUploadObserver.AttachmentErrorType) value;
                IConversationsView errorView = (IConversationsView) obj;
                errorView.showAttachmentUploadError(type);
                break;
            case 3:
                Attachment attachment = (Attachment) value;
                IConversationsView attachmentView = (IConversationsView) obj;
                attachmentView.showAttachment(attachment);
                break;
            case 4:
                // The progress value is passed on as it was stored by the Integer constructor.
                Integer progress = (Integer) this.value;
                IConversationsView progressView = (IConversationsView) obj;
                progressView.setAttachmentUploadProgress(progress);
                break;
            // The default serves the list constructor (kind 5). It reports the stored list as the
            // items that exceeded the attachment limit.
            default:
                List list = (List) value;
                IConversationsView limitView = (IConversationsView) obj;
                limitView.showAttachmentLimitExceededError(list);
        }
    }

    public ConversationViewCallback(AttachmentUploadObserver.AttachmentErrorType type) {
        kind = 2;
        value = type;
    }

    public ConversationViewCallback(ConversationAdapter adapter) {
        kind = 0;
        value = adapter;
    }

    public ConversationViewCallback(Attachment attachment) {
        kind = 3;
        value = attachment;
    }

    public ConversationViewCallback(Contact contact) {
        kind = 1;
        value = contact;
    }

    public ConversationViewCallback(Integer value) {
        kind = 4;
        this.value = value;
    }

    public ConversationViewCallback(List list) {
        kind = 5;
        value = list;
    }
}
