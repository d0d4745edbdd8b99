/*
 * Callback that receives a Boolean when a channel subscription check completes. The presenter,
 * message list and append flag are captured at construction so the result can reach the
 * presenter's view later.
 */
package com.torrotra.android.posts;

import java.util.List;

import functional.Action;

public final class ChannelMessagesLoadedCallback implements Action {
    public final BasePostMessagesPresenter presenter;
    public final List messages;
    public final boolean append;
    public final boolean finishLoading;

    public ChannelMessagesLoadedCallback(BasePostMessagesPresenter presenter, List messages, boolean append, boolean finishLoading) {
        this.presenter = presenter;
        this.messages = messages;
        this.append = append;
        this.finishLoading = finishLoading;
    }

    @Override
    public final void call(Object obj) {
        BasePostMessagesPresenter presenter = this.presenter;
        List messages = this.messages;
        boolean append = this.append;
        boolean finishLoading = this.finishLoading;
        Boolean subscribed = (Boolean) obj;
        // Only a true result pushes the messages to the view and then reports loading finished. On
        // false nothing is called, so the view keeps its current state.
        if (subscribed.booleanValue()) {
            ((BasePostMessagesView) presenter.getView()).onChannelMessagesLoaded(messages, append);
            ((BasePostMessagesView) presenter.getView()).onLoadingFinished(true);
        }
    }
}
