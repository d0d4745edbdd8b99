/*
 * Packages a call to showProfanityErrorInConversationToolbar as an IBaseView.Proxy.Method, storing
 * the spanned text, conversation id, type and message and passing them unchanged to the
 * IConversationsView given to invoke.
 */
package com.torrotra.android.conversations;

import android.text.Spanned;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Message;

public final class ProfanityToolbarCommand implements IBaseView.Proxy.Method {
    public final Spanned text;
    public final String conversationId;
    public final int type;
    public final Message message;

    @Override
    public final void invoke(Object view) {
        Spanned spanned = this.text;
        String conversationId = this.conversationId;
        int type = this.type;
        Message message = this.message;
        ((IConversationsView)view).showProfanityErrorInConversationToolbar(spanned, conversationId, type, message);
    }

    public ProfanityToolbarCommand(Spanned spanned, String conversationId, int type, Message message) {
        this.text = spanned;
        this.conversationId = conversationId;
        this.type = type;
        this.message = message;
    }
}
