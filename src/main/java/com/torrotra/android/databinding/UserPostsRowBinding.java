/*
 * Holds the views of one user_posts_row card: avatar, name, title, body, date, attachments
 * preview, like and share icons, and a shared-by area. Two children are sub-containers that are
 * handed on to LikeShareCountContainerBinding and SharedMessageLayoutBinding. The resulting nested
 * holders are stored in place of plain views. Inflation feeds into bind, which finds every child
 * in a fixed order and throws, naming the ID, at the first one absent.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;

public final class UserPostsRowBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AttachmentsPreviewView attachments;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView likeIcon;

  /**
   * A nested holder built by LikeShareCountContainerBinding.bind from the
   * like_share_count_container view, not the view itself.
   */
  @NonNull
  public final LikeShareCountContainerBinding likeShareCountContainer;

  @NonNull
  public final RelativeLayout messageContents;

  @NonNull
  public final TextView prettyName;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView sharedBy;

  @NonNull
  public final LinearLayout sharedContainer;

  /**
   * Likewise a nested holder, built from the shared_message_container view.
   */
  @NonNull
  public final SharedMessageLayoutBinding sharedMessageContainer;

  @NonNull
  public final TextView title;

  /**
   * Takes the two nested holders in place of their container views; bind is what produces them.
   */
  public UserPostsRowBinding(@NonNull CardView rootView,
      @NonNull AttachmentsPreviewView attachments, @NonNull ImageView avatar,
      @NonNull TextView body, @NonNull TextView date, @NonNull ImageView likeIcon,
      @NonNull LikeShareCountContainerBinding likeShareCountContainer,
      @NonNull RelativeLayout messageContents, @NonNull TextView prettyName,
      @NonNull ImageView shareIcon, @NonNull TextView sharedBy,
      @NonNull LinearLayout sharedContainer,
      @NonNull SharedMessageLayoutBinding sharedMessageContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.avatar = avatar;
    this.body = body;
    this.date = date;
    this.likeIcon = likeIcon;
    this.likeShareCountContainer = likeShareCountContainer;
    this.messageContents = messageContents;
    this.prettyName = prettyName;
    this.shareIcon = shareIcon;
    this.sharedBy = sharedBy;
    this.sharedContainer = sharedContainer;
    this.sharedMessageContainer = sharedMessageContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPostsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPostsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only informs layout params; attachToParent true needs a
    // non-null parent because addView is then called on it.
    View root = inflater.inflate(R.layout.user_posts_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPostsRowBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Lookups follow the order attachments, avatar, body, date, like_icon,
    // like_share_count_container, message_contents, pretty_name, share_icon, shared_by,
    // shared_container, shared_message_container, title; the first one missing ends the block with
    // id naming it.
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

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_share_count_container;
      // Found as a plain View because only its presence is checked here; its contents are left to
      // the nested bind.
      View likeShareCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareCountContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found, before the later lookups, so any
      // exception it raises surfaces ahead of a missing message_contents or title.
      LikeShareCountContainerBinding binding_likeShareCountContainer = LikeShareCountContainerBinding.bind(likeShareCountContainer);

      id = R.id.message_contents;
      RelativeLayout messageContents = ViewBindings.findChildViewById(rootView, id);
      if (messageContents == null) {
        break missingId;
      }

      id = R.id.pretty_name;
      TextView prettyName = ViewBindings.findChildViewById(rootView, id);
      if (prettyName == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shared_by;
      TextView sharedBy = ViewBindings.findChildViewById(rootView, id);
      if (sharedBy == null) {
        break missingId;
      }

      id = R.id.shared_container;
      LinearLayout sharedContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharedContainer == null) {
        break missingId;
      }

      id = R.id.shared_message_container;
      View sharedMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharedMessageContainer == null) {
        break missingId;
      }
      // Same pattern as the like/share container: check presence first, then hand the view to the
      // nested bind.
      SharedMessageLayoutBinding binding_sharedMessageContainer = SharedMessageLayoutBinding.bind(sharedMessageContainer);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to CardView, so the layout's root must be a CardView or this throws
      // ClassCastException.
      return new UserPostsRowBinding((CardView) rootView, attachments, avatar, body, date, likeIcon,
          binding_likeShareCountContainer, messageContents, prettyName, shareIcon, sharedBy,
          sharedContainer, binding_sharedMessageContainer, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
