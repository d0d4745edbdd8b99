package com.torrotra.android.conversations;

import com.torrotra.android.core.api.coreObjects.Message;

public final class SetMessageAction implements kotlin.jvm.functions.Function0 {
    public final ConversationsFragment fragment;
    public final Message message;

    @Override
    public final Object invoke() {
        ConversationsFragment conversationsFragment = this.fragment;
        Message message = this.message;
        conversationsFragment.replyPreview.setMessage(message);
        // show runs only when nothing was previewed yet; an open preview just gets new content.
        // replyToMessage is set after this check so it sees the old value.
        if (conversationsFragment.replyToMessage == null) {
            conversationsFragment.replyPreview.show();
        }
        conversationsFragment.replyToMessage = message;
        conversationsFragment.hideAttachmentMenuOption();
        return null;
    }

    public SetMessageAction(ConversationsFragment conversationsFragment, Message message) {
        this.fragment = conversationsFragment;
        this.message = message;
    }
}
