/*
 * Adapts the RTC manager's new-meeting callback so that either outcome, cancelled or confirmed,
 * finishes the activity hosting the given incoming-call fragment.
 */
package com.torrotra.android.rtc;

import com.torrotra.android.framework.IRTCManager;

class IncomingCallMeetingCallback implements IRTCManager.NewMeetingCallback {
    public final RtcIncomingCallFragment fragment;

    public IncomingCallMeetingCallback(RtcIncomingCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancelled() {
        fragment.finishActivity();
    }

    @Override
    public void confirmed() {
        fragment.finishActivity();
    }
}
