/*
 * Deferred view call that asks a view to confirm sharing a message and passes along the listener
 * that receives the user's answer. Kind 0 sends it to the post list view and any other kind to the
 * signal messages view, so the receiving view must match the kind.
 */
package com.torrotra.android.posts;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.signals.SignalMessagesView;
import com.torrotra.android.utils.DialogUtil;

public final class SharePostConfirmationInvoker implements IBaseView.Proxy.Method {
    public final DialogUtil.Listener listener;
    public final Message message;
    public final int kind;

    public SharePostConfirmationInvoker(Message message, DialogUtil.Listener listener, int kind) {
        this.kind = kind;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public final void invoke(Object baseView) {
        switch (this.kind) {
            case 0:
                ((BasePostMessagesView) baseView).sharePostAskForConfirmation(this.message, this.listener);
                return;
            default:
                ((SignalMessagesView) baseView).sharePostAskForConfirmation(this.message, this.listener);
                return;
        }
    }
}
