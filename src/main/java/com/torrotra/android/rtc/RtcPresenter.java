/*
 * Presenter for the call screen of one stream. Its EventBus subscriber method runs on the main
 * thread and turns each MeetingEvent into a view call. It leaves the call on leave or end notices
 * for this stream, shows dialogs for capacity, limit and size failures, and hides the call or
 * shows the participants. A general failure is also recorded in meetingFailed, which
 * meetingHasFailed exposes.
 */
package com.torrotra.android.rtc;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.eventbus.MeetingEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtcPresenter extends BasePresenter<IRtcView> {

    @NonNull
    public final String streamId;
    /**
     * Set only by MEETING_FAILED_NOTIFICATION, and never reset in this class.
     */
    public boolean meetingFailed;

    public RtcPresenter(@NonNull String streamId) {
        super(new IRtcView.Proxy());

        this.streamId = streamId;
    }

    @NonNull
    public String getStreamId() {
        return streamId;
    }

    public void leaveCall() {
        // The view is told to leave before the RTC manager hangs up the stream.
        getView().leaveCall();
        BaseApp.getCoreComponentFactory().getRTCManager().hangup(streamId);
    }

    public boolean meetingHasFailed() {
        return meetingFailed;
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingEvent(MeetingEvent event) {
        switch (event.mType) {
            case MEETING_LEFT_NOTIFICATION:
            case MEETING_ENDED_NOTIFICATION:
                // Leave and end notices for other streams are ignored.
                if (event.mStreamId.equals(streamId)) {
                    getView().leaveCall();
                }
                break;

            case MEETING_FAILED_AT_CAPACITY_NOTIFICATION:
                // Passes true when no meeting exists yet for this stream.
                getView().showAtCapacity(!BaseApp.getCoreComponentFactory().getRTCManager().meetingExistsForStreamId(streamId));
                break;

            // Unlike the leave and end cases, this case and the failure cases below do not compare
            // event.mStreamId with streamId.
            case MEETING_FAILED_PARTICIPANT_LIMIT_REACHED:
                getView().showParticipantLimitReached();
                break;

            case MEETING_FAILED_CHAT_IS_TOO_LARGE:
                getView().showChatTooLarge();
                break;

            case MEETING_FAILED_NOTIFICATION:
                getView().showMeetFailed();
                // The flag is set after the failure dialog is requested.
                meetingFailed = true;
                break;

            case MEETING_HIDE_NOTIFICATION:
                getView().hideCall();
                break;

            case MEETING_SHOW_PARTICIPANTS_NOTIFICATION:
                getView().showParticipants();
                break;

            // Any other event type is ignored.
            default:
                break;
        }
    }

    @Override
    public void takeView(@NonNull IRtcView view) {
        super.takeView(view);
    }
}
