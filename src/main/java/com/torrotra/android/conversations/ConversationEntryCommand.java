/*
 * Carries a stream id and name and either hands them to a view method or builds a presenter from
 * them. As an IBaseView.Proxy.Method, invoke casts the given view according to kind: 0 calls
 * showIncomingCall on an IConversationsView, 2 calls showConversation on a NotificationsView, and
 * every other value calls showConversation on a SignalMessagesView. As an IPresenterFactory,
 * createPresenter ignores kind and always returns a new VerifyEmailPresenter built from the same
 * two fields.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.emailverification.verifyemail.VerifyEmailPresenter;
import com.torrotra.android.notifications.NotificationsView;
import com.torrotra.android.signals.SignalMessagesView;

public final class ConversationEntryCommand implements IBaseView.Proxy.Method, IPresenterFactory {
    // Selects the view type and the method invoked on it.
    public final int kind;
    public final String streamId;
    public final String streamName;

    @Override
    public BasePresenter createPresenter() {
        String streamId = this.streamId;
        String streamName = this.streamName;
        return new VerifyEmailPresenter(streamId, streamName);
    }

    @Override
    public void invoke(Object view) {
        switch (this.kind) {
            case 0: {
                IConversationsView iConversationsView = (IConversationsView)view;
                String streamId = this.streamId;
                String streamName = this.streamName;
                iConversationsView.showIncomingCall(streamId, streamName);
                return;
            }
            case 2: {
                NotificationsView notificationsView = (NotificationsView)view;
                String streamId = this.streamId;
                String streamName = this.streamName;
                notificationsView.showConversation(streamId, streamName);
                return;
            }
        }
        // Reached for kind 1 and any value other than 0 and 2; the cast throws ClassCastException
        // if the view is not a SignalMessagesView.
        SignalMessagesView signalMessagesView = (SignalMessagesView)view;
        String streamId = this.streamId;
        String streamName = this.streamName;
        signalMessagesView.showConversation(streamId, streamName);
    }

    /**
     * Arguments come in the order id, name, kind, so kind is last here even though it is the first
     * field.
     */
    public ConversationEntryCommand(String streamId, String streamName, int kind) {
        this.kind = kind;
        this.streamId = streamId;
        this.streamName = streamName;
    }
}
