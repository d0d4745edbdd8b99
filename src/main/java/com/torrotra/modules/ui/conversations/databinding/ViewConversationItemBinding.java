/*
 * Holds typed references to the eleven child views of one conversation row: title and subtitle
 * texts and icons, a chronometer, a timestamp, and incoming and outgoing state indicators. inflate
 * builds the row layout, attaches it to a parent only when asked, and passes the result to bind.
 * bind looks the children up one at a time in a fixed order. It either returns a binding with
 * every field set or throws an exception naming the first id it could not find.
 */
package com.torrotra.modules.ui.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.imaging.ImagingView;
import com.torrotra.modules.ui.conversations.ConversationIncomingStateView;
import com.torrotra.modules.ui.conversations.R;

public final class ViewConversationItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The chronometer is bound like any other view; this class never starts or stops it.
   */
  @NonNull
  public final Chronometer conversationChronometer;

  @NonNull
  public final TextView conversationDatetimeTextView;

  @NonNull
  public final TextView conversationExternalTextView;

  @NonNull
  public final ImagingView conversationIconImageView;

  @NonNull
  public final ConversationIncomingStateView conversationIncomingStateView;

  @NonNull
  public final ImageView conversationMessageOutgoingStateView;

  @NonNull
  public final TextView conversationSubtitleFirstLineTextView;

  @NonNull
  public final ImageView conversationSubtitleImageView;

  @NonNull
  public final TextView conversationSubtitleTextView;

  @NonNull
  public final ImageView conversationTitleImageView;

  @NonNull
  public final TextView conversationTitleTextView;

  /**
   * The public constructor takes the views directly and does no lookups or checks; bind is the
   * path that verifies every id.
   */
  public ViewConversationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer conversationChronometer,
      @NonNull TextView conversationDatetimeTextView,
      @NonNull TextView conversationExternalTextView,
      @NonNull ImagingView conversationIconImageView,
      @NonNull ConversationIncomingStateView conversationIncomingStateView,
      @NonNull ImageView conversationMessageOutgoingStateView,
      @NonNull TextView conversationSubtitleFirstLineTextView,
      @NonNull ImageView conversationSubtitleImageView,
      @NonNull TextView conversationSubtitleTextView,
      @NonNull ImageView conversationTitleImageView,
      @NonNull TextView conversationTitleTextView) {
    this.rootView = rootView;
    this.conversationChronometer = conversationChronometer;
    this.conversationDatetimeTextView = conversationDatetimeTextView;
    this.conversationExternalTextView = conversationExternalTextView;
    this.conversationIconImageView = conversationIconImageView;
    this.conversationIncomingStateView = conversationIncomingStateView;
    this.conversationMessageOutgoingStateView = conversationMessageOutgoingStateView;
    this.conversationSubtitleFirstLineTextView = conversationSubtitleFirstLineTextView;
    this.conversationSubtitleImageView = conversationSubtitleImageView;
    this.conversationSubtitleTextView = conversationSubtitleTextView;
    this.conversationTitleImageView = conversationTitleImageView;
    this.conversationTitleTextView = conversationTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the row's ConstraintLayout, which is the view a caller adds to a list or container.
    return rootView;
  }

  @NonNull
  public static ViewConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the row is created detached, for a caller that adds it to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the parent only supplies layout params. The row is added
    // below on request, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_conversation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConversationItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is exited by break on the first missing view, which skips the constructor
    // call; id then holds that view's id.
    missingId: {
      // ViewBindings.findChildViewById searches beneath rootView, so an id set on the root itself
      // is not found.
      id = R.id.conversation_chronometer;
      Chronometer conversationChronometer = ViewBindings.findChildViewById(rootView, id);
      if (conversationChronometer == null) {
        break missingId;
      }

      id = R.id.conversation_datetime_text_view;
      TextView conversationDatetimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (conversationDatetimeTextView == null) {
        break missingId;
      }

      id = R.id.conversation_external_text_view;
      TextView conversationExternalTextView = ViewBindings.findChildViewById(rootView, id);
      if (conversationExternalTextView == null) {
        break missingId;
      }

      id = R.id.conversation_icon_image_view;
      // The icon is an ImagingView, so the view under this id must be of that type, or assigning
      // it fails with ClassCastException.
      ImagingView conversationIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (conversationIconImageView == null) {
        break missingId;
      }

      id = R.id.conversation_incoming_state_view;
      // The same holds for this custom state view: the generic lookup casts on assignment.
      ConversationIncomingStateView conversationIncomingStateView = ViewBindings.findChildViewById(rootView, id);
      if (conversationIncomingStateView == null) {
        break missingId;
      }

      id = R.id.conversation_message_outgoing_state_view;
      ImageView conversationMessageOutgoingStateView = ViewBindings.findChildViewById(rootView, id);
      if (conversationMessageOutgoingStateView == null) {
        break missingId;
      }

      id = R.id.conversation_subtitle_first_line_text_view;
      TextView conversationSubtitleFirstLineTextView = ViewBindings.findChildViewById(rootView, id);
      if (conversationSubtitleFirstLineTextView == null) {
        break missingId;
      }

      id = R.id.conversation_subtitle_image_view;
      ImageView conversationSubtitleImageView = ViewBindings.findChildViewById(rootView, id);
      if (conversationSubtitleImageView == null) {
        break missingId;
      }

      id = R.id.conversation_subtitle_text_view;
      TextView conversationSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (conversationSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.conversation_title_image_view;
      ImageView conversationTitleImageView = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitleImageView == null) {
        break missingId;
      }

      id = R.id.conversation_title_text_view;
      // Last of the eleven checks; reaching the constructor means every lookup succeeded.
      TextView conversationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitleTextView == null) {
        break missingId;
      }

      // Casting rootView requires the row layout's root to be a ConstraintLayout.
      return new ViewConversationItemBinding((ConstraintLayout) rootView, conversationChronometer,
          conversationDatetimeTextView, conversationExternalTextView, conversationIconImageView,
          conversationIncomingStateView, conversationMessageOutgoingStateView,
          conversationSubtitleFirstLineTextView, conversationSubtitleImageView,
          conversationSubtitleTextView, conversationTitleImageView, conversationTitleTextView);
    }
    // Only reached by a break; getResourceName turns the failing id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
