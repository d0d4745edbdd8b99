/*
 * Holds a message detail and a kind code, and when invoked on a listener, which must be a
 * SignalMessagesView, reports the detail as a liked post for kind 0 or as a shared post for any
 * other kind.
 */
package com.torrotra.android.signals;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.MessageDetail;

public final class MessageAckAction
implements IBaseView.Proxy.Method {

    public final int kind;

    public final MessageDetail detail;

    public MessageAckAction(final MessageDetail detail, final int kind) {
        this.kind = kind;
        this.detail = detail;
    }

    @Override
    public final void invoke(final Object listener) {
        switch (this.kind) {
            case 0:
                ((SignalMessagesView) listener).likePostAcked(detail);
                break;
            default:
                ((SignalMessagesView) listener).sharePostAcked(detail);
                break;
        }
    }
}
