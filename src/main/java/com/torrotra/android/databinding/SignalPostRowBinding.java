/*
 * Binds the signal_post_row layout, a LinearLayout root holding an AttachmentsPreviewView, an
 * avatar, four TextViews and two included sub-layouts. inflate inflates the layout and passes the
 * root to bind, which finds each child by id in order; the two included containers are found as
 * plain Views and handed to LikeShareButtonsBinding.bind and LikeShareCountContainerBinding.bind,
 * whose bindings are stored here. A missing view stops the whole bind with a NullPointerException
 * naming it.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;

public final class SignalPostRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AttachmentsPreviewView attachments;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dotSeparator;

  /**
   * A nested binding rather than a view, built by LikeShareButtonsBinding.bind from the view that
   * carries R.id.like_share_buttons_container.
   */
  @NonNull
  public final LikeShareButtonsBinding likeShareButtonsContainer;

  /**
   * Built the same way from the view with R.id.like_share_count_container.
   */
  @NonNull
  public final LikeShareCountContainerBinding likeShareCountContainer;

  @NonNull
  public final TextView prettyName;

  public SignalPostRowBinding(@NonNull LinearLayout rootView,
      @NonNull AttachmentsPreviewView attachments, @NonNull ImageView avatar,
      @NonNull TextView body, @NonNull TextView date, @NonNull TextView dotSeparator,
      @NonNull LikeShareButtonsBinding likeShareButtonsContainer,
      @NonNull LikeShareCountContainerBinding likeShareCountContainer,
      @NonNull TextView prettyName) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.avatar = avatar;
    this.body = body;
    this.date = date;
    this.dotSeparator = dotSeparator;
    this.likeShareButtonsContainer = likeShareButtonsContainer;
    this.likeShareCountContainer = likeShareCountContainer;
    this.prettyName = prettyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalPostRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalPostRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signal_post_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalPostRowBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.attachments;
      AttachmentsPreviewView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dot_separator;
      TextView dotSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dotSeparator == null) {
        break missingId;
      }

      id = R.id.like_share_buttons_container;
      // Found as a plain View because only the nested binding's bind needs its concrete type; the
      // null check here covers the container itself, not the views inside it.
      View likeShareButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareButtonsContainer == null) {
        break missingId;
      }
      // If the nested bind throws, this bind stops before the count container and prettyName are
      // searched.
      LikeShareButtonsBinding binding_likeShareButtonsContainer = LikeShareButtonsBinding.bind(likeShareButtonsContainer);

      id = R.id.like_share_count_container;
      View likeShareCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareCountContainer == null) {
        break missingId;
      }
      // The count container follows the same pattern: a null check on the container, then its own
      // bind.
      LikeShareCountContainerBinding binding_likeShareCountContainer = LikeShareCountContainerBinding.bind(likeShareCountContainer);

      id = R.id.pretty_name;
      TextView prettyName = ViewBindings.findChildViewById(rootView, id);
      if (prettyName == null) {
        break missingId;
      }

      // Stores the nested bindings, not the container views, in the two like-share fields.
      return new SignalPostRowBinding((LinearLayout) rootView, attachments, avatar, body, date,
          dotSeparator, binding_likeShareButtonsContainer, binding_likeShareCountContainer,
          prettyName);
    }
    // id names only views this method searched for; an exception from a nested bind propagates
    // without reaching this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
