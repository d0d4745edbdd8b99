package com.torrotra.android.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.IMConversationRequest;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.deeplink.StreamType;
import com.torrotra.android.eventbus.FollowingMessageEvent;
import com.torrotra.android.eventbus.MentionAlertEvent;
import com.torrotra.android.eventbus.SignalAlertEvent;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.eventbus.TabBadgeUpdateNeededEvent;
import com.torrotra.android.rtc.MeetingAccessManager;
import com.torrotra.android.utils.RxUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.tasks.ActionDispatcher;
import rx.Observable;

/**
 * Presenter of the main screen. It keeps the tab badges up to date (unread chats from the local
 * store; mentions, signals and following counted from the live alerts since the tab was last
 * opened) and loads the stream a deep link points at.
 */
public class MainPresenter extends BaseReactivePresenter<IMainView> {

    public int mentionCount;
    public int signalCount;
    public int followingCount;

    @NonNull
    public final MeetingAccessManager meetingAccessManager = new MeetingAccessManager();

    public MainPresenter() {
        super(new IMainView.Proxy());
    }

    /**
     * Null for no badge (null or zero), "99+" above 99, otherwise the number.
     */
    @Nullable
    public static String formatBadgeCount(@Nullable Integer count) {
        if (count == null || count <= 0) {
            return null;
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    @Override
    public void takeView(@NonNull IMainView view) {
        super.takeView(view);
        load();
    }

    @Override
    public void load() {
        refreshChatsBadge();
        getView().setNotificationsTabBadge(formatBadgeCount(mentionCount));
        getView().setSignalBadge(formatBadgeCount(signalCount));
        getView().setFollowingBadge(formatBadgeCount(followingCount));
    }

    public final void refreshChatsBadge() {
        addSubscription(RxUtils.makeObservable(DataServer.instance().getUnreadCountForStreamsAsync())
                .subscribe(count -> getView().setChatsTabBadge(formatBadgeCount(count)),
                        error -> getView().setChatsTabBadge(null)));
    }

    public void clearMentionCount() {
        mentionCount = 0;
        getView().setNotificationsTabBadge(null);
    }

    public void clearSignalCount() {
        signalCount = 0;
    }

    public void clearFollowingCount() {
        followingCount = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMentionAlertEvent(MentionAlertEvent event) {
        getView().setNotificationsTabBadge(formatBadgeCount(++mentionCount));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignalAlertEvent(SignalAlertEvent event) {
        getView().setSignalBadge(formatBadgeCount(++signalCount));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowingMessageEvent(FollowingMessageEvent event) {
        getView().setFollowingBadge(formatBadgeCount(++followingCount));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabBadgeUpdateNeededEvent(TabBadgeUpdateNeededEvent event) {
        switch (event.getUpdateTabType()) {
            case CHAT:
                refreshChatsBadge();
                break;
            case CLEAR_MENTION_COUNT:
                clearMentionCount();
                break;
            case NOTIFICATION:
                getView().setNotificationsTabBadge(formatBadgeCount(mentionCount));
                break;
            default:
                getView().setSignalBadge(formatBadgeCount(signalCount));
        }
    }

    /**
     * A stream marked read may be the following channel, whose badge is then cleared by
     * ActionDispatcher; the chats badge is refreshed in any case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamUpdateEvent(StreamUpdateEvent event) {
        refreshChatsBadge();
        addSubscription(RxUtils.makeObservable(DataServer.instance().getSettingsAsync())
                .subscribe(settings -> new ActionDispatcher(this, event).call(settings), error -> { }));
    }

    /**
     * Fetches a room or IM from the server and opens it. Error responses and failures end in
     * onStreamNotFoundOrAuthError.
     */
    public void loadStream(@NonNull String streamId, @NonNull StreamType streamType) {
        final Observable<DataResponse> request = streamType == StreamType.CHATROOM
                ? DataServer.instance().execute(new RoomRequest(streamId))
                : DataServer.instance().execute(new IMConversationRequest(streamId));
        addSubscription(RxUtils.makeObservable(request).subscribe(response -> {
            final StreamData streamData = response.isError() ? null : (StreamData) response.get("stream");
            if (streamData != null) {
                getView().onStreamLoaded(streamData);
            } else {
                getView().onStreamNotFoundOrAuthError();
            }
        }, error -> getView().onStreamNotFoundOrAuthError()));
    }

    /**
     * Loads the stream of a scheduled meeting link and joins it when it is a room.
     */
    public void loadAndJoinScheduledMeeting(@NonNull String streamId, @NonNull StreamType streamType) {
        addSubscription(RxUtils.makeObservable(meetingAccessManager.loadAndJoin(streamId, streamType))
                .subscribe(streamData -> getView().onStreamLoadedFromMeetingAccess(streamData),
                        error -> getView().onStreamLoadError()));
    }
}
