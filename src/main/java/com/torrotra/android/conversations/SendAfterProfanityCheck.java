package com.torrotra.android.conversations;

import com.torrotra.android.core.api.coreObjects.Message;

/**
 * Clears the profanity error state of the conversation and sends the drafted message.
 */
public final class SendAfterProfanityCheck implements Runnable {

    public final String text;
    public final OldMessageDraft draft;
    public final Message message;
    public final ConversationsPresenter presenter;

    /**
     * Nothing is read from the draft here; its getters are called only in run, so the values sent
     * are those the draft returns at that time.
     */
    public SendAfterProfanityCheck(
            ConversationsPresenter presenter,
            String text,
            OldMessageDraft draft,
            Message message) {

        this.presenter = presenter;
        this.text = text;
        this.draft = draft;
        this.message = message;
    }

    /**
     * The profanity toolbar and menu state are reset first, so the view is back to normal before
     * sendMessage starts; the message argument is passed through unchanged.
     */
    @Override
    public final void run() {

        // Hide and clean profanity toolbar and related items.
        presenter.getView()
                .hideProfanityErrorInConversationToolbar();

        // Disallow quick actions and show the attachment menu option again.
        presenter.getView()
                .allowQuickActions(false);
        presenter.getView()
                .showAttachmentMenuOption();

        // Send the drafted message.
        presenter.dispatchMessage(text, draft.getFormattedText(),
                draft.getMentions(), draft.getTags(), draft.getUriList(), draft.getBundle(),
                message);
    }
}
