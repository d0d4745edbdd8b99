/*
 * Binds message_state_footer, a LinearLayout with three TextViews for conversation, meeting and
 * message ids. inflate creates the views and calls bind. bind finds the three text views in a
 * fixed order and builds the binding only if all are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id it could not find.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class MessageStateFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The three TextView fields are only references to views; binding sets no text on them.
   */
  @NonNull
  public final TextView conversationId;

  @NonNull
  public final TextView meetingId;

  @NonNull
  public final TextView messageId;

  public MessageStateFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conversationId, @NonNull TextView meetingId, @NonNull TextView messageId) {
    this.rootView = rootView;
    this.conversationId = conversationId;
    this.meetingId = meetingId;
    this.messageId = messageId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageStateFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // The footer comes back detached, with no container layout params, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageStateFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point, and the attach is the separate addView
    // step. Asking to attach with a null parent fails there.
    View root = inflater.inflate(R.layout.message_state_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageStateFooterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The check order is conversation_id, then meeting_id, then message_id. If meeting_id and
      // message_id are both absent, meeting_id is the one reported.
      id = R.id.conversation_id;
      TextView conversationId = ViewBindings.findChildViewById(rootView, id);
      if (conversationId == null) {
        break missingId;
      }

      id = R.id.meeting_id;
      TextView meetingId = ViewBindings.findChildViewById(rootView, id);
      if (meetingId == null) {
        break missingId;
      }

      id = R.id.message_id;
      TextView messageId = ViewBindings.findChildViewById(rootView, id);
      if (messageId == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new MessageStateFooterBinding((LinearLayout) rootView, conversationId, meetingId,
          messageId);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
