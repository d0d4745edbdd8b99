/*
 * Shows the incoming-call screen for one stream and plays a looping ringtone with a pulsing
 * avatar. onResume builds the whole display from the fragment arguments and the DataServer stream,
 * picking button labels and status text by conversation kind, then starts the ringtone and four
 * animators; onPause undoes the sound and animation, and onDestroy releases the player. Button
 * clicks go to IncomingCallClickListener, while EventBus meeting events or a missing stream close
 * the host activity through finishActivity.
 */
package com.torrotra.android.rtc;

import static android.content.ContentResolver.SCHEME_ANDROID_RESOURCE;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.microsoft.intune.mam.client.media.MAMMediaPlayer;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseSecureFragment;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.eventbus.MeetingEvent;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.modules.logging.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtcIncomingCallFragment extends BaseSecureFragment {
    /**
     * Argument keys; the host activity passes its intent extras as these arguments.
     */
    public static final String ARG_STREAM_ID = "streamId";
    public static final String ARG_INITIATOR_NAME = "initiatorName";
    public final static String ARG_INITIATOR_ID = "initiatorUserId";

    public View avatarFrame;
    public View avatarRing;
    public ImageView avatarImage;
    public TextView titleView;
    public TextView statusView;
    public TextView infoView;

    public TextView acceptTitle;
    public FloatingActionButton declineButton;
    public TextView declineTitle;

    /**
     * Created in the first onResume and reused after each pause; released and nulled only in
     * onDestroy.
     */
    public MediaPlayer ringtonePlayer;

    /**
     * Holds the animators started in the latest onResume so onPause can cancel them; it is cleared
     * there so repeated resumes do not pile up stale entries.
     */
    private final ArrayList<ObjectAnimator> pulseAnimators = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts the whole fragment lifetime and is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.fragment_incoming_call, container, false);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        avatarFrame = view.findViewById(R.id.avatar_frame);
        avatarRing = view.findViewById(R.id.profile_avatar_ring);
        avatarImage = view.findViewById(R.id.contact_avatar);
        titleView = view.findViewById(R.id.textView_title);
        statusView = view.findViewById(R.id.textView_status);
        infoView = view.findViewById(R.id.textView_info);

        acceptTitle = view.findViewById(R.id.button_accept_title);
        final FloatingActionButton acceptButton = view.findViewById(R.id.button_accept);
        // Both buttons share one listener class; the second argument, 0 for accept and 1 for
        // decline, tells them apart.
        acceptButton.setOnClickListener(new IncomingCallClickListener(this, 0));

        declineTitle = view.findViewById(R.id.button_decline_title);
        declineButton = view.findViewById(R.id.button_decline);
        declineButton.setOnClickListener(new IncomingCallClickListener(this, 1));

        return view;
    }

    @Override
    public void onDestroy() {
        // Stop, then release the native player; nulling it turns later stopRingtone calls into
        // no-ops.
        stopRingtone();
        if (ringtonePlayer != null) {
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
        EventBus.getDefault().unregister(this);
        // Leaving this screen for any reason also clears the RTC manager's incoming-call
        // notification.
        BaseApp.getCoreComponentFactory().getRTCManager().removeIncomingCallNotification();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingEvent(MeetingEvent event) {
        MeetingEvent.EventType type = event.mType;
        // INITIATE_SCREENSHARING is ignored; STOP_SCREENSHARING closes the screen;
        // JOIN_SCREENSHARING closes it only when the joining user is the current user. Other event
        // types are ignored.
        if (type != MeetingEvent.EventType.INITIATE_SCREENSHARING) {
            if (type == MeetingEvent.EventType.STOP_SCREENSHARING) {
                finishActivity();
            } else if (type == MeetingEvent.EventType.JOIN_SCREENSHARING) {
                final String myId = DataServer.instance().getUserId();
                if (event.mRequestingUserId.equals(myId)) {
                    finishActivity();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing silences the ringtone and stops the pulse; both are started again in onResume.
        stopRingtone();
        for (ObjectAnimator animator : pulseAnimators) {
            animator.cancel();
        }
        pulseAnimators.clear();
    }

    public final void stopRingtone() {
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a stream id or a stream known to DataServer there is nothing to show, so the
        // host activity is closed.
        String streamId = requireArguments().getString(ARG_STREAM_ID);
        if (streamId == null) {
            finishActivity();
            return;
        }
        StreamData stream = DataServer.instance().getStream(streamId);
        if (stream == null) {
            finishActivity();
            return;
        }
        // The status value is overwritten in each of the three branches below.
        RtcCallSessionData infoData = new RtcCallSessionData(
                requireArguments().getString(ARG_INITIATOR_NAME),
                getString(R.string.str_rtc_incoming_call_info_one_on_one),
                getString(R.string.str_rtc_incoming_call_info)
        );
        // Group chat with several participants: join-now and join-later labels, with the status
        // naming another member.
        if (stream.stream.isMultipleParticipants()
                && stream.stream.type == ConversationThread.ThreadType.ConversationThreadIm) {
            acceptTitle.setText(R.string.str_rtc_incoming_call_join_now);

            declineTitle.setText(R.string.str_rtc_incoming_call_join_later);
            declineButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(),
                    R.color.rtc_join_later_call_color)));
            // Members other than the initiator, matched by display name; the first one is named in
            // the status.
            final ArrayList<Contact> members = new ArrayList<>();
            for (Contact contact : stream.getContacts(true)) {
                if (!contact.getPrettyName().equals(requireArguments().getString(ARG_INITIATOR_NAME))) {
                    members.add(contact);
                }
            }
            // The count includes every contact of the stream. With 3 contacts the status names one
            // other member; with 6 it names one and adds 6 - 3 = 3 more.
            if (stream.getContacts().size() < 4) {
                infoData.status = getString(R.string.str_rtc_incoming_call_info_mim, members.get(0).getPrettyName());
            } else {
                infoData.status = getString(R.string.str_rtc_incoming_call_info_mim_more, members.get(0).getPrettyName(), stream.getContacts().size() - 3);
            }
        } else if (stream.stream.type == ConversationThread.ThreadType.ConversationThreadIm) {
            acceptTitle.setText(R.string.str_rtc_incoming_call_accept);

            declineTitle.setText(R.string.str_rtc_incoming_call_decline);
            declineButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(),
                    R.color.rtc_reject_call_color)));
            infoData.status = getString(R.string.str_rtc_incoming_call_info_one_on_one);
        } else {
            acceptTitle.setText(R.string.str_rtc_incoming_call_join_now);

            declineTitle.setText(R.string.str_rtc_incoming_call_join_later);
            declineButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(),
                    R.color.rtc_join_later_call_color)));
            infoData.status = getString(R.string.str_rtc_incoming_call_room, stream.getHeader());
        }

        titleView.setText(infoData.getTitle());
        infoView.setText(infoData.getInfo());
        statusView.setText(infoData.getStatus());

        // The initiator's avatar loads only when the id is present and maps to a contact known to
        // DataServer.
        final String imageId = requireArguments().getString(ARG_INITIATOR_ID);
        if (imageId != null) {
            Contact contact = DataServer.instance().getContact(imageId);
            if (contact != null) {
                AvatarManager.getInstance().loadAvatarForContact(avatarImage, requireContext(), contact);
            }
        }
        // Builds an android.resource URI for the app's raw resource named ringtone.
        Uri alert = Uri.parse(
                new StringBuilder()
                        .append(SCHEME_ANDROID_RESOURCE).append("://")
                        .append(requireActivity().getPackageName()).append("/raw/")
                        .append("ringtone")
                        .toString());

        if (ringtonePlayer == null) {
            ringtonePlayer = new MAMMediaPlayer();
        }
        try {
            // reset returns a reused player to the idle state, the only state in which
            // setDataSource is allowed, so it must come first on each resume.
            ringtonePlayer.reset();
            ringtonePlayer.setDataSource(requireActivity(), alert);
            // Ring stream with looping, so the sound follows the ringer volume and repeats until
            // stopped.
            ringtonePlayer.setAudioStreamType(AudioManager.STREAM_RING);
            ringtonePlayer.setLooping(true);
            ringtonePlayer.prepare();
            ringtonePlayer.start();
        } catch (IllegalArgumentException | SecurityException | IOException | IllegalStateException ex) {
            Log.e(ex, "Error while starting custom ringtone");
        }


        // Background alpha runs from 96 to 255 over 1500 ms and back, a 3000 ms pulse that repeats
        // forever.
        final PropertyValuesHolder avatarBlurProperty = PropertyValuesHolder.ofInt("alpha", 96, 255);
        final ObjectAnimator avatarBlurAnimation = ObjectAnimator.ofPropertyValuesHolder(avatarFrame.getBackground(), avatarBlurProperty);
        avatarBlurAnimation.setDuration(1500);
        avatarBlurAnimation.setRepeatCount(ValueAnimator.INFINITE);
        avatarBlurAnimation.setRepeatMode(ValueAnimator.REVERSE);
        avatarBlurAnimation.start();

        // The ring fades from 255 to 0 in 1000 ms while the two animators below scale it from 1.0
        // to 1.1 on each axis with the same period, so fading and growing stay in step.
        final PropertyValuesHolder avatarRingProperty = PropertyValuesHolder.ofInt("alpha", 255, 0);
        final ObjectAnimator avatarRingAnimation = ObjectAnimator.ofPropertyValuesHolder(avatarRing.getBackground(), avatarRingProperty);
        avatarRingAnimation.setDuration(1000);
        avatarRingAnimation.setRepeatMode(ValueAnimator.REVERSE);
        avatarRingAnimation.setRepeatCount(ValueAnimator.INFINITE);
        avatarRingAnimation.start();

        final ObjectAnimator avatarScaleXAnimation = ObjectAnimator.ofFloat(avatarRing, "ScaleX", 1.0f, 1.1f);
        avatarScaleXAnimation.setDuration(1000);
        avatarScaleXAnimation.setRepeatCount(ValueAnimator.INFINITE);
        avatarScaleXAnimation.setRepeatMode(ValueAnimator.REVERSE);
        avatarScaleXAnimation.start();

        final ObjectAnimator avatarScaleYAnimation = ObjectAnimator.ofFloat(avatarRing, "ScaleY", 1.0f, 1.1f);
        avatarScaleYAnimation.setDuration(1000);
        avatarScaleYAnimation.setRepeatCount(ValueAnimator.INFINITE);
        avatarScaleYAnimation.setRepeatMode(ValueAnimator.REVERSE);
        avatarScaleYAnimation.start();
        // Tracked only after all four have started; onPause cancels exactly these.
        pulseAnimators.add(avatarBlurAnimation);
        pulseAnimators.add(avatarRingAnimation);
        pulseAnimators.add(avatarScaleXAnimation);
        pulseAnimators.add(avatarScaleYAnimation);
    }


    /**
     * getActivity is null once the fragment is detached, and then nothing is finished;
     * IncomingCallMeetingCallback, the event handler and onResume all close the screen through
     * here.
     */
    public final void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
