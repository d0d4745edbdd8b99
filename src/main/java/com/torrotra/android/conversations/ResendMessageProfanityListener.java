/*
 * Handles the profanity check for resending one failed message, identified by cmid. A pass removes
 * the failed row, asks the manager to resend with the presenter as listener and the DLP flag, then
 * hides the toolbar error; a fail shows the error in the toolbar with no quoted message.
 */
package com.torrotra.android.conversations;

import android.text.Spanned;

import androidx.annotation.NonNull;

import com.torrotra.android.profanity.OnProfanityCheckListener;

class ResendMessageProfanityListener implements OnProfanityCheckListener {

    private final ConversationsPresenter presenter;
    private final String messageCmid;
    private final boolean ignoreDlpWarning;

    ResendMessageProfanityListener(final ConversationsPresenter presenter,
                                   final String messageCmid,
                                   final boolean ignoreDlpWarning) {
        this.presenter = presenter;
        this.messageCmid = messageCmid;
        this.ignoreDlpWarning = ignoreDlpWarning;
    }

    @Override
    public void onProfanityCheckFail(@NonNull Spanned errorMessage, @NonNull String originalMessageBody, int tooltipYOffset) {
        presenter.getView().showProfanityErrorInConversationToolbar(errorMessage, originalMessageBody, tooltipYOffset, null);
    }

    @Override
    public void onProfanityCheckSuccess() {
        // The failed row is removed before the resend, so the resent message does not appear
        // twice.
        presenter.removeMessageByCmid(messageCmid);
        presenter.conversationsManager.resendMessage(presenter.threadId, messageCmid, presenter, ignoreDlpWarning);
        presenter.getView().hideProfanityErrorInConversationToolbar();
    }
}
