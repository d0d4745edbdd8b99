/*
 * Runs one of two callbacks, chosen by which constructor built it. The presenter constructor sets
 * kind 0. It takes the Message to edit and either reports that attachments are not allowed or
 * starts an emoji and profanity check on the message's edit text. The bookmark constructor sets
 * kind 1, which call() handles in its default branch. That branch takes a Throwable and calls
 * saveBookmarkedMessage on the stored message. The generic target, argument and flag fields are
 * cast back to the types the constructor stored, so kind must always match them.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.profanity.EmojiAndProfanityHelper;
import com.torrotra.android.utils.CollectionUtils;

import java.util.List;

import functional.Action;

public final class ConversationActionCallback implements Action {
    /**
     * Only 0 selects the edit branch; any other value, including the 1 set by the bookmark
     * constructor, runs the default bookmark branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    @Override
    public final void call(Object value) {
        switch (kind) {
            case 0:
                ConversationsPresenter owner = (ConversationsPresenter) target;
                String s = (String) argument;
                boolean b = flag;
                Message editedMessage = (Message) value;
                // A null edited message ends the callback without any view update or check.
                if (editedMessage != null) {
                    // Attachments are rejected only when the presenter disables them and the
                    // message has at least one; a message with no attachments goes on to the
                    // check.
                    if (!owner.isAttachmentEnabled() && CollectionUtils.isNotEmpty(editedMessage.attachments)) {
                        owner.getView().showAttachmentsNotAllowed();
                    } else {
                        List<Entity> entities = editedMessage.entities;
                        String formattedText = ConversationEFInteractionHandler.getFormattedTextForEdit(editedMessage).toString();
                        String body = editedMessage.body;
                        // The checked text is the formatted edit text, while the checker data is
                        // built from the raw body and entities. The profanity listener carries the
                        // constructor's s and b values into the resend step.
                        EmojiAndProfanityHelper.builder().checkEmojiShortNames(true)
                                .onEmojiCheckListener(new ConversationsPresenterCallback(owner, 9))
                                .onProfanityCheckListener(new ResendMessageProfanityListener(owner, s, b)).build()
                                .check(BaseApp.getContext(), formattedText, owner.createProfanityCheckerData(body, entities));
                    }
                }
                break;
            default:
                MessageBookmarkManager owner0 = (MessageBookmarkManager) target;
                Message message = (Message) argument;
                boolean newBookmarkState = flag;
                Throwable error = (Throwable) value;
                // The manager, message and requested bookmark state are handed to
                // BookmarkFailureRunnable, which runs when the save completes.
                owner0.saveBookmarkedMessage(message).subscribe(new BookmarkFailureRunnable(owner0, message, newBookmarkState));
        }
    }

    public ConversationActionCallback(ConversationsPresenter owner, String s, boolean b) {
        kind = 0;
        target = owner;
        argument = s;
        flag = b;
    }

    public ConversationActionCallback(MessageBookmarkManager owner, Message message, boolean newBookmarkState) {
        kind = 1;
        target = owner;
        argument = message;
        flag = newBookmarkState;
    }
}
