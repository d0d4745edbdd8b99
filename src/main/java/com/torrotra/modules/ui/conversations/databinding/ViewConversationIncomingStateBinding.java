/*
 * Binds the incoming-state layout, an image and a text view, into a parent that becomes the
 * binding's root. inflate adds the layout's content to the parent and then binds the parent, so
 * both child lookups run against views now inside it.
 */
package com.torrotra.modules.ui.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.conversations.R;

import java.util.Objects;

public final class ViewConversationIncomingStateBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, not a view created by the layout; getRoot returns this same
   * view.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView conversationIncomingStateImageView;

  @NonNull
  public final TextView conversationIncomingStateTextView;

  public ViewConversationIncomingStateBinding(@NonNull View rootView,
      @NonNull ImageView conversationIncomingStateImageView,
      @NonNull TextView conversationIncomingStateTextView) {
    this.rootView = rootView;
    this.conversationIncomingStateImageView = conversationIncomingStateImageView;
    this.conversationIncomingStateTextView = conversationIncomingStateTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConversationIncomingStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, with an NPE carrying the message parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_conversation_incoming_state, parent);
    // The parent, not the inflated view, is bound and kept as rootView.
    return bind(parent);
  }

  @NonNull
  public static ViewConversationIncomingStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image view is looked up first; if it is missing, the text view is never checked.
      id = R.id.conversation_incoming_state_image_view;
      ImageView conversationIncomingStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (conversationIncomingStateImageView == null) {
        break missingId;
      }

      id = R.id.conversation_incoming_state_text_view;
      TextView conversationIncomingStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (conversationIncomingStateTextView == null) {
        break missingId;
      }

      return new ViewConversationIncomingStateBinding(rootView, conversationIncomingStateImageView,
          conversationIncomingStateTextView);
    }
    // The id left from the failed lookup names the missing view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
