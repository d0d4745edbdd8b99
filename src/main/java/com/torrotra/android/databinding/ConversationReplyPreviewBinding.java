/*
 * Binds the conversation_reply_preview layout into final typed fields. The layout is a
 * RelativeLayout root with five required children, among them an ImageButton and an app-defined
 * WrapWidthTextView. Both inflate overloads hand the inflated root to bind. bind looks up each
 * child by id in a fixed order and throws a NullPointerException naming the first missing
 * resource, so a returned binding has no null field.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.WrapWidthTextView;

public final class ConversationReplyPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView conversationReplyAttachment;

  /**
   * The view found under this id must be a WrapWidthTextView. Any other TextView makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final WrapWidthTextView conversationReplyBody;

  /**
   * Likewise the view under this id must be an ImageButton, or bind fails on assignment.
   */
  @NonNull
  public final ImageButton conversationReplyClose;

  @NonNull
  public final ImageView conversationReplyQuote;

  @NonNull
  public final TextView conversationReplySenderName;

  public ConversationReplyPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView conversationReplyAttachment,
      @NonNull WrapWidthTextView conversationReplyBody,
      @NonNull ImageButton conversationReplyClose, @NonNull ImageView conversationReplyQuote,
      @NonNull TextView conversationReplySenderName) {
    this.rootView = rootView;
    this.conversationReplyAttachment = conversationReplyAttachment;
    this.conversationReplyBody = conversationReplyBody;
    this.conversationReplyClose = conversationReplyClose;
    this.conversationReplyQuote = conversationReplyQuote;
    this.conversationReplySenderName = conversationReplySenderName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationReplyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so no container supplies layout params to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationReplyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can derive layout params. Attaching is done
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_reply_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationReplyPreviewBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Order is attachment, body, close, quote, sender name. If close and quote are both missing,
    // id is left at conversation_reply_close and that is the one reported.
    missingId: {
      id = R.id.conversation_reply_attachment;
      TextView conversationReplyAttachment = ViewBindings.findChildViewById(rootView, id);
      if (conversationReplyAttachment == null) {
        break missingId;
      }

      id = R.id.conversation_reply_body;
      WrapWidthTextView conversationReplyBody = ViewBindings.findChildViewById(rootView, id);
      if (conversationReplyBody == null) {
        break missingId;
      }

      id = R.id.conversation_reply_close;
      ImageButton conversationReplyClose = ViewBindings.findChildViewById(rootView, id);
      if (conversationReplyClose == null) {
        break missingId;
      }

      id = R.id.conversation_reply_quote;
      ImageView conversationReplyQuote = ViewBindings.findChildViewById(rootView, id);
      if (conversationReplyQuote == null) {
        break missingId;
      }

      id = R.id.conversation_reply_sender_name;
      TextView conversationReplySenderName = ViewBindings.findChildViewById(rootView, id);
      if (conversationReplySenderName == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ConversationReplyPreviewBinding((RelativeLayout) rootView,
          conversationReplyAttachment, conversationReplyBody, conversationReplyClose,
          conversationReplyQuote, conversationReplySenderName);
    }
    // Resolves the failing id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
