/*
 * Deferred view call that shows an EF violation for a message, with optional modified content, on
 * one of three view types chosen by kind. Both constructor branches store the same values, so kind
 * only matters in invoke.
 */
package com.torrotra.android.posts;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.signals.SignalMessagesView;

public final class EFViolationInvoker implements IBaseView.Proxy.Method {
    public final MessageDetail detail;
    public final String text;
    public final int kind;

    public EFViolationInvoker(MessageDetail messageDetail, String text, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
            case 2:
                this.detail = messageDetail;
                this.text = text;
                return;
            default:
                this.detail = messageDetail;
                this.text = text;
                return;
        }
    }

    @Override
    public final void invoke(Object baseView) {
        // Kind 0 targets the post list view, 1 the single post view, and 2 or any other value the
        // signal messages view. The view passed in must be of that type.
        switch (this.kind) {
            case 0:
                ((BasePostMessagesView) baseView).showEFViolation(this.detail, this.text);
                return;
            case 1:
                ((ViewPostView) baseView).showEFViolation(this.detail, this.text);
                return;
            default:
                ((SignalMessagesView) baseView).showEFViolation(this.detail, this.text);
                return;
        }
    }
}
