/*
 * Wraps an alert layout whose root is a single EmojiTextView with no bound children, so binding is
 * just a checked cast of the inflated root. Both inflate overloads end in bind.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;
import com.torrotra.emoji.EmojiTextView;

public final class ScheduledMeetingStartAlertBinding implements ViewBinding {
  @NonNull
  public final EmojiTextView rootView;

  public ScheduledMeetingStartAlertBinding(@NonNull EmojiTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EmojiTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledMeetingStartAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledMeetingStartAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with parent gives the root layout params derived from that parent. The
    // root is then added only if attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.scheduled_meeting_start_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledMeetingStartAlertBinding bind(@NonNull View rootView) {
    // The check is explicit because a cast alone would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScheduledMeetingStartAlertBinding((EmojiTextView) rootView);
  }
}
