/*
 * Lists the calls a presenter can make on the call screen. The nested Proxy implements the same
 * interface by passing each call to the inherited invoke as a small action object, so callers can
 * use the Proxy wherever an IRtcView is expected.
 */
package com.torrotra.android.rtc;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BooleanViewSetter;
import com.torrotra.android.base.IBaseView;

import viewactions.ViewActionMethod;

public interface IRtcView extends IBaseView {
  void hideCall();
  void leaveCall();
  void showParticipants();
  void showMeetFailed();
  void showChatTooLarge();
  void showParticipantLimitReached();
  void showAtCapacity(boolean atCapacity);
  final class Proxy extends IBaseView.Proxy<IRtcView> implements IRtcView {

    /**
     * Returns the proxy itself, so the inherited machinery can use it as an IRtcView.
     */
    @NonNull
    @Override
    public IRtcView returnThis() {
      return this;
    }


    @Override
    public void hideCall() {
      // Methods with no argument pass a fixed ViewActionMethod constant.
      invoke(ViewActionMethod.HIDE_CALL);
    }
    @Override
    public void leaveCall() {
      invoke(ViewActionMethod.LEAVE_CALL);
    }
    @Override
    public void showParticipants() {
      invoke(ViewActionMethod.SHOW_PARTICIPANTS);
    }
    @Override
    public void showMeetFailed() {
      invoke(ViewActionMethod.SHOW_MEET_FAILED);
    }
    @Override
    public void showChatTooLarge() {
      invoke(ViewActionMethod.SHOW_CHAT_TOO_LARGE);
    }
    @Override
    public void showParticipantLimitReached() {
      invoke(ViewActionMethod.SHOW_PARTICIPANT_LIMIT_REACHED);
    }

    @Override
    public void showAtCapacity(boolean affectThrottle) {
      // The only call that takes an argument; the flag is wrapped in a BooleanViewSetter and
      // passed through unchanged, even though the parameter is named differently from the
      // interface.
      invoke(new BooleanViewSetter(affectThrottle, 17));
    }


  }
}
