/*
 * Tells the create-signal view about a channel after a save. The object is built with the
 * resulting channel, and when invoked on the view it reports the channel as created when kind is 0
 * and as updated for any other kind.
 */
package com.torrotra.android.signals.create;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Channel;

public final class SignalChannelCallback implements IBaseView.Proxy.Method {
    public final int kind;
    public final Channel channel;

    @Override // com.torrotra.android.base.IBaseView.Proxy.Method
    public final void invoke(Object obj) {
        switch (kind) {
            case 0: {
                // Passes the channel given at construction. The object passed to invoke must be an
                // ICreateSignalView.
                Channel channel = this.channel;
                ((ICreateSignalView) obj).onSignalCreated(channel);
                return;
            }
            default: {
                Channel channel = this.channel;
                ((ICreateSignalView) obj).onSignalUpdated(channel);
                return;
            }
        }
    }

    public SignalChannelCallback(Channel channel, int kind) {
        this.kind = kind;
        this.channel = channel;
    }
}
