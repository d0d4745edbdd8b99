/*
 * View contract of the main screen, together with a Proxy that implements the same interface. Each
 * proxy method wraps its call and arguments in a call object and passes it to invoke, inherited
 * from IBaseView.Proxy. MainPresenter is built with this proxy, so it calls these methods on the
 * proxy rather than on the real view.
 */
package com.torrotra.android.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.create.StreamEventDispatcher;
import com.torrotra.android.core.api.coreObjects.StreamData;

import app.login.mapping.ApiResponseMapper;
import app.work.ResultHandler;

/**
 * View contract of the main screen: tab badges and the outcome of opening a linked stream.
 */
public interface IMainView extends IBaseView {

    void setChatsTabBadge(@Nullable String badge);

    void setNotificationsTabBadge(@Nullable String badge);

    void setFollowingBadge(@Nullable String badge);

    void setSignalBadge(@Nullable String badge);

    void onStreamLoaded(@NonNull StreamData streamData);

    void onStreamLoadedFromMeetingAccess(@NonNull StreamData streamData);

    void onStreamLoadError();

    void onStreamNotFoundOrAuthError();

    void onDeepLinkError();

    /**
     * Wraps each call in a call object and hands it to invoke, which runs it on the main thread.
     */
    final class Proxy extends IBaseView.Proxy<IMainView> implements IMainView {

        @NonNull
        @Override
        public IMainView returnThis() {
            return this;
        }

        @Override
        public void setChatsTabBadge(@Nullable String badge) {
            // The four badge setters differ only in the integer handed to ResultHandler along with
            // the badge. A null badge is passed through unchanged.
            invoke(new ResultHandler(badge, 7));
        }

        @Override
        public void setNotificationsTabBadge(@Nullable String badge) {
            invoke(new ResultHandler(badge, 9));
        }

        @Override
        public void setFollowingBadge(@Nullable String badge) {
            invoke(new ResultHandler(badge, 6));
        }

        @Override
        public void setSignalBadge(@Nullable String badge) {
            invoke(new ResultHandler(badge, 8));
        }

        @Override
        public void onStreamLoaded(@NonNull StreamData streamData) {
            // Both stream-loaded calls use StreamEventDispatcher and differ only in its integer: 3
            // here, 2 for the meeting-access call.
            invoke(new StreamEventDispatcher(streamData, 3));
        }

        @Override
        public void onStreamLoadedFromMeetingAccess(@NonNull StreamData streamData) {
            invoke(new StreamEventDispatcher(streamData, 2));
        }

        @Override
        public void onStreamLoadError() {
            // The error calls take no arguments, so they reuse shared constants from
            // ApiResponseMapper instead of building a call object each time.
            invoke(ApiResponseMapper.streamLoadError);
        }

        @Override
        public void onStreamNotFoundOrAuthError() {
            invoke(ApiResponseMapper.streamNotFoundOrAuthError);
        }

        @Override
        public void onDeepLinkError() {
            invoke(ApiResponseMapper.deepLinkError);
        }
    }
}
