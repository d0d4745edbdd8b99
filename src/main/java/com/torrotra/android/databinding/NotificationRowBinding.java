/*
 * Binds notification_row, a RelativeLayout whose header LinearLayout, date, context and separator
 * texts, attachments preview and nested message content are resolved by bind. inflate builds the
 * row and hands it to bind. bind checks six ids in a fixed order. The last one, message_content,
 * is converted into an AvatarPrettyNameContentBinding, so the row exposes a nested binding instead
 * of a raw view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;

public final class NotificationRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AttachmentsPreviewView attachments;

  @NonNull
  public final TextView context;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateContextSeparator;

  @NonNull
  public final LinearLayout header;

  /**
   * This holds the nested binding made from the message_content child, not the child view itself.
   */
  @NonNull
  public final AvatarPrettyNameContentBinding messageContent;

  public NotificationRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AttachmentsPreviewView attachments, @NonNull TextView context,
      @NonNull TextView date, @NonNull TextView dateContextSeparator, @NonNull LinearLayout header,
      @NonNull AvatarPrettyNameContentBinding messageContent) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.context = context;
    this.date = date;
    this.dateContextSeparator = dateContextSeparator;
    this.header = header;
    this.messageContent = messageContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is returned detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the single addView below is skipped unless
    // attachToParent is true. When it is true, parent must be non-null.
    View root = inflater.inflate(R.layout.notification_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The lookup order is attachments, context, date, date_context_separator, header,
      // message_content. If date and header are both missing, the message names date.
      id = R.id.attachments;
      AttachmentsPreviewView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.context;
      TextView context = ViewBindings.findChildViewById(rootView, id);
      if (context == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_context_separator;
      TextView dateContextSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dateContextSeparator == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message_content;
      // Only the presence of the container is checked at this level. Its inner views are resolved
      // by the nested bind call below.
      View messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }
      // This nested bind runs only after all five earlier lookups have succeeded, so any failure
      // inside it can happen only after those checks pass.
      AvatarPrettyNameContentBinding binding_messageContent = AvatarPrettyNameContentBinding.bind(messageContent);

      // A root that is not a RelativeLayout throws ClassCastException here, after every lookup and
      // the nested bind have finished.
      return new NotificationRowBinding((RelativeLayout) rootView, attachments, context, date,
          dateContextSeparator, header, binding_messageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
