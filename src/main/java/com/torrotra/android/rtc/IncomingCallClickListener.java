/*
 * Handles taps on the incoming-call screen. Mode 0 silences the ringtone and starts the meeting
 * for the fragment's streamId argument, with a callback tied to the fragment. Every other mode
 * silences the ringtone and finishes the activity.
 */
package com.torrotra.android.rtc;

import android.view.View;

import com.torrotra.android.BaseApp;

public final class IncomingCallClickListener implements View.OnClickListener {

    public final int mode;
    public final RtcIncomingCallFragment fragment;

    public IncomingCallClickListener(RtcIncomingCallFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Start the meeting for the stream of this call.
                fragment.stopRingtone();
                String streamId = fragment.requireArguments().getString("streamId");
                // A missing streamId leaves the ringtone stopped but starts no meeting, and the
                // screen stays open.
                if (streamId != null) {
                    BaseApp.getCoreComponentFactory().getRTCManager()
                            .startMeeting(fragment.requireActivity(), streamId, new IncomingCallMeetingCallback(fragment));
                }
                return;
            }
            default:
                fragment.stopRingtone();
                fragment.finishActivity();
                return;
        }
    }
}
