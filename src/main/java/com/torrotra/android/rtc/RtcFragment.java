/*
 * Hosts an active call screen. The stream id from the fragment arguments feeds both the presenter,
 * built through PresenterFactory, and the RTC manager's doJoin, whose returned view is attached to
 * the layout by an RtcViewObserver bound to the view lifecycle. The presenter drives the screen
 * through the IRtcView methods, which show alert dialogs tagged by name, and onClick maps those
 * tags back to leaving the call. Back presses send the task to the background instead of closing
 * the screen.
 */
package com.torrotra.android.rtc;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;

public class RtcFragment extends BaseFragment<RtcPresenter> implements IRtcView, AlertDialogFragment.OnClickListener {

    /**
     * Arguments key read in both createPresenterFactory and onCreateView; requireArguments throws
     * if the fragment was created without arguments.
     */
    public static final String ARG_STREAM_ID = "streamId";

    /**
     * Non-null only between onCreateView and onDestroyView, while it is registered on the view
     * lifecycle.
     */
    @Nullable
    public RtcViewObserver observer;

    @NonNull
    public static RtcFragment newInstance() {
        return new RtcFragment();
    }

    @Nullable
    @Override
    public IPresenterFactory<RtcPresenter> createPresenterFactory() {
        String streamId = requireArguments().getString(ARG_STREAM_ID);
        return new PresenterFactory(streamId);
    }

    @Override
    public void hideCall() {
        requireActivity().onBackPressed();
    }

    @Override
    public void leaveCall() {
        finishActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(DialogInterface dialog, @NonNull String tag, int which,
                        @Nullable ParcelUtils.Persistent[] params) {

        // Each listed dialog tag, whichever button was pressed, ends in the presenter leaving the
        // call; other tags are ignored.
        switch (tag) {
            case "DIALOG_MESSAGE_MEET_FAILED":
            case "DIALOG_MESSAGE_AT_CAPACITY":
            case "DIALOG_MESSAGE_PARTICIPANT_LIMIT_REACHED":
            case "DIALOG_MESSAGE_CHAT_TOO_LARGE":
                getPresenter().leaveCall();
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The enabled callback takes every back press while this fragment exists, including the
        // one hideCall triggers, so the task moves behind others rather than the activity
        // finishing.
        requireActivity().getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                requireActivity().moveTaskToBack(true);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_rtc, container, false);
        final String streamId = requireArguments().getString(ARG_STREAM_ID);
        ViewGroup rtcContent = view.findViewById(R.id.rtc_content);

        // doJoin returns the call view to display; a null result is replaced by an empty View so
        // the observer is always given a view.
        View mainView = BaseApp.getCoreComponentFactory()
                .getRTCManager()
                .doJoin(requireActivity(), streamId);

        if (mainView == null) {
            mainView = new View(requireActivity());
        }

        observer = new RtcViewObserver(rtcContent, mainView);
        // Registered on the view lifecycle, not the fragment's, so it follows the view that holds
        // rtcContent.
        getViewLifecycleOwner().getLifecycle().addObserver(observer);

        return view;
    }

    @Override
    public void onDestroyView() {

        // Removed before super.onDestroyView, while getViewLifecycleOwner still returns the owner;
        // nulling it prevents a second removal.
        if (observer != null) {
            getViewLifecycleOwner().getLifecycle().removeObserver(observer);
            observer = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Checked on every resume, so a failure that happened while the screen was away is
        // reported when it returns.
        if(getPresenter().meetingHasFailed()) {
            showMeetFailed();
        }
        super.onResume();
    }

    @Override
    public void showAtCapacity(boolean wasConversationFull) {
        // A true flag picks the "start" title and false the "join" title; the body text is the
        // same for both.
        DialogUtil.showAlertDialog(this, "DIALOG_MESSAGE_AT_CAPACITY",
                wasConversationFull ? R.string.str_rtc_dialog_at_capacity_start_title : R.string.str_rtc_dialog_at_capacity_join_title,
                R.string.str_rtc_dialog_at_capacity_error_text, false);
    }

    @Override
    public void showChatTooLarge() {
        DialogUtil.showAlertDialog(this, "DIALOG_MESSAGE_CHAT_TOO_LARGE",
                R.string.str_rtc_dialog_chat_too_large_title,
                R.string.str_rtc_dialog_chat_too_large_text, false);
    }

    @Override
    public void showMeetFailed() {
        DialogUtil.showAlertDialog(this, "DIALOG_MESSAGE_MEET_FAILED",
                R.string.str_rtc_call_failed,
                R.string.str_rtc_please_try_to_join_the_call_again, false);
    }

    @Override
    public void showParticipantLimitReached() {
        DialogUtil.showAlertDialog(this, "DIALOG_MESSAGE_PARTICIPANT_LIMIT_REACHED",
                R.string.str_rtc_dialog_participant_limit_reached_title,
                R.string.str_rtc_dialog_participant_limit_reached_text, false);
    }

    @Override
    public void showParticipants() {
        // When the stream is not known to DataServer, the details screen is opened with a member
        // count of 0.
        StreamData sd = DataServer.instance().getStream(getPresenter().getStreamId());
        Router.startMeetingDetailsActivity(requireActivity(), getPresenter().getStreamId(), sd!= null ? sd.getContacts().size(): 0);
    }

    /**
     * Carries the stream id into RtcPresenter's constructor when the base fragment asks for its
     * presenter.
     */
    public static class PresenterFactory implements IPresenterFactory<RtcPresenter> {

        @NonNull
        public final String streamId;

        public PresenterFactory(@NonNull String streamId) {
            this.streamId = streamId;
        }

        @NonNull
        @Override
        public RtcPresenter createPresenter() {
            return new RtcPresenter(streamId);
        }
    }
}
