/*
 * Holds the text that failed a profanity check, the offending word and its position, and later
 * replays them on whichever view receives the call. The type picks both the view interface the
 * target is cast to and the method called, covering post creation, post sharing, room names,
 * signal names and the current tag.
 */
package com.torrotra.android.posts;

import android.text.Spanned;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.rooms.create.ICreateRoomView;
import com.torrotra.android.signals.create.ICreateSignalView;

/**
 * Forwards a profanity violation to the view callback selected by {@code type}.
 */
public final class ProfanityViolationProxy implements IBaseView.Proxy.Method {
  public final int type;
  public final Spanned spannedText;
  public final String violationText;
  public final int position;

  @Override
  public final void invoke(Object o) {
    // The target must be the view type that matches the case, for example a ViewPostView for type
    // 1; any other object throws ClassCastException at the cast.
    switch (type) {
      case 0:
        ((ICreatePostView) o).showProfanityViolationView(spannedText, violationText, position);
        return;
      case 1:
        ((ViewPostView) o).sharePostFailedProfanityCheck(spannedText, violationText, position);
        return;
      case 2:
        ((ICreateRoomView) o).showRoomNameProfanityViolation(spannedText, violationText, position);
        return;
      case 3:
        ((ICreateSignalView) o).showSignalNameProfanityViolation(spannedText, violationText, position);
        return;
      default:
        ((ICreateSignalView) o).showCurrentTagProfanityViolation(spannedText, violationText, position);
        return;
    }
  }

  public ProfanityViolationProxy(Spanned spannedText, String violationText, int position, int type) {
    this.type = type;
    // Every branch stores the same three values; each final field must be assigned exactly once on
    // every path.
    if (type != 1) {
      if (type != 2) {
        if (type != 3) {
          this.spannedText = spannedText;
          this.violationText = violationText;
          this.position = position;
          return;
        }
        this.spannedText = spannedText;
        this.violationText = violationText;
        this.position = position;
        return;
      }
      this.spannedText = spannedText;
      this.violationText = violationText;
      this.position = position;
      return;
    }
    this.spannedText = spannedText;
    this.violationText = violationText;
    this.position = position;
  }
}
