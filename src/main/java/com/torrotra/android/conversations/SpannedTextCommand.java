/*
 * Stores a Spanned text and, when invoked on an IConversationsView, shows it in the profanity
 * error dialog for kind 0 or sets it as the typed message for any other value.
 */
package com.torrotra.android.conversations;

import android.text.Spanned;

import com.torrotra.android.base.IBaseView;

public final class SpannedTextCommand implements IBaseView.Proxy.Method {
    // 0 shows the profanity error dialog, any other value sets the typed message.
    public final int kind;
    public final Spanned text;

    @Override
    public final void invoke(Object view) {
        switch (this.kind) {
            default: {
                Spanned spanned = this.text;
                ((IConversationsView)view).setSpannableTypedMessage(spanned);
                return;
            }
            case 0: 
        }
        Spanned spanned = this.text;
        ((IConversationsView)view).showProfanityErrorDialog(spanned);
    }

    public SpannedTextCommand(Spanned spanned, int kind) {
        this.kind = kind;
        this.text = spanned;
    }
}
