/*
 * Gives typed access to the following_post_row layout: a LinearLayout root with date and separator
 * TextViews, an AttachmentsPreviewView, a shared-by label inside its own LinearLayout, and three
 * included sub-layouts. For the included parts, bind finds the container view by ID and hands it
 * to that sub-layout's own binding class, so each is exposed as a nested binding rather than a raw
 * view. Children are resolved in a fixed order and bind throws at the first missing one, whether
 * in this layout or inside an included part. A returned binding therefore gives non-null access to
 * every view down through the nested bindings.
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
import com.torrotra.android.attachments.AttachmentsPreviewView;

public final class FollowingPostRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dotSeparator;

  /**
   * A nested binding for the included like/share buttons, built by LikeShareButtonsBinding.bind
   * from the view found under like_share_buttons_container.
   */
  @NonNull
  public final LikeShareButtonsBinding likeShareButtonsContainer;

  @NonNull
  public final LikeShareCountContainerBinding likeShareCountContainer;

  @NonNull
  public final AttachmentsPreviewView messageAttachment;

  @NonNull
  public final TextView sharedBy;

  @NonNull
  public final LinearLayout sharedByContainer;

  @NonNull
  public final SharedMessageLayoutBinding sharedMessageContainer;

  /**
   * Takes the nested bindings already built; the constructor neither looks up nor binds anything
   * itself.
   */
  public FollowingPostRowBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView dotSeparator, @NonNull LikeShareButtonsBinding likeShareButtonsContainer,
      @NonNull LikeShareCountContainerBinding likeShareCountContainer,
      @NonNull AttachmentsPreviewView messageAttachment, @NonNull TextView sharedBy,
      @NonNull LinearLayout sharedByContainer,
      @NonNull SharedMessageLayoutBinding sharedMessageContainer) {
    this.rootView = rootView;
    this.date = date;
    this.dotSeparator = dotSeparator;
    this.likeShareButtonsContainer = likeShareButtonsContainer;
    this.likeShareCountContainer = likeShareCountContainer;
    this.messageAttachment = messageAttachment;
    this.sharedBy = sharedBy;
    this.sharedByContainer = sharedByContainer;
    this.sharedMessageContainer = sharedMessageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowingPostRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowingPostRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the row's LinearLayout, which bind then searches.
    View root = inflater.inflate(R.layout.following_post_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowingPostRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups follow the order date, dot_separator, like_share_buttons_container,
    // like_share_count_container, message_attachment, shared_by, shared_by_container,
    // shared_message_container; the first one missing is the one reported.
    missingId: {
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
      // Found as a plain View because it is only passed on to the nested bind, which checks the
      // included layout's own children.
      View likeShareButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareButtonsContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a child missing inside the included
      // layout throws from that class first; a row lacking both a button inside this include and
      // shared_by reports the button's ID.
      LikeShareButtonsBinding binding_likeShareButtonsContainer = LikeShareButtonsBinding.bind(likeShareButtonsContainer);

      id = R.id.like_share_count_container;
      View likeShareCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareCountContainer == null) {
        break missingId;
      }
      // Same pattern as the buttons include: the container view is checked here, then its contents
      // are checked by LikeShareCountContainerBinding.bind.
      LikeShareCountContainerBinding binding_likeShareCountContainer = LikeShareCountContainerBinding.bind(likeShareCountContainer);

      id = R.id.message_attachment;
      AttachmentsPreviewView messageAttachment = ViewBindings.findChildViewById(rootView, id);
      if (messageAttachment == null) {
        break missingId;
      }

      id = R.id.shared_by;
      TextView sharedBy = ViewBindings.findChildViewById(rootView, id);
      if (sharedBy == null) {
        break missingId;
      }

      id = R.id.shared_by_container;
      // Although sharedBy lives inside this container, both are searched from the row root, so
      // each is found regardless of nesting depth.
      LinearLayout sharedByContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharedByContainer == null) {
        break missingId;
      }

      id = R.id.shared_message_container;
      View sharedMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharedMessageContainer == null) {
        break missingId;
      }
      // Last of the nested binds; its failure can only occur once every earlier view in the row
      // was found.
      SharedMessageLayoutBinding binding_sharedMessageContainer = SharedMessageLayoutBinding.bind(sharedMessageContainer);

      // The nested bindings, not the raw container views, are what the binding stores.
      return new FollowingPostRowBinding((LinearLayout) rootView, date, dotSeparator,
          binding_likeShareButtonsContainer, binding_likeShareCountContainer, messageAttachment,
          sharedBy, sharedByContainer, binding_sharedMessageContainer);
    }
    // The name comes from this row's id; failures inside an included layout are reported by that
    // layout's bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
