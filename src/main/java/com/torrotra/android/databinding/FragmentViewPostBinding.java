/*
 * Wraps the fragment_view_post layout: a root ScrollView holding the post's attachments preview,
 * avatar, body, date, name and profanity view, plus two included sub-layouts, each wrapped in its
 * own binding. inflate inflates the layout and calls bind. bind finds each child by id in a fixed
 * order and turns the two included containers into nested bindings through their bind methods. It
 * then passes everything to the constructor.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.emoji.EmojiTextView;

public final class FragmentViewPostBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AttachmentsPreviewView attachments;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final EmojiTextView body;

  @NonNull
  public final TextView date;

  /**
   * Holds the binding object built from the included buttons container, not the container view
   * itself.
   */
  @NonNull
  public final LikeShareButtonsBinding likeShareButtonsContainer;

  @NonNull
  public final LikeShareCountContainerBinding likeShareCountContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProfanityViolationView profanityView;

  public FragmentViewPostBinding(@NonNull ScrollView rootView,
      @NonNull AttachmentsPreviewView attachments, @NonNull ImageView avatar,
      @NonNull EmojiTextView body, @NonNull TextView date,
      @NonNull LikeShareButtonsBinding likeShareButtonsContainer,
      @NonNull LikeShareCountContainerBinding likeShareCountContainer, @NonNull TextView name,
      @NonNull ProfanityViolationView profanityView) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.avatar = avatar;
    this.body = body;
    this.date = date;
    this.likeShareButtonsContainer = likeShareButtonsContainer;
    this.likeShareCountContainer = likeShareCountContainer;
    this.name = name;
    this.profanityView = profanityView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToParent true requires a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_view_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPostBinding bind(@NonNull View rootView) {
    int id;
    // Ids are searched in the order attachments, avatar, body, date, like_share_buttons_container,
    // like_share_count_container, name, profanity_view. The first null breaks out with id on that
    // entry. For example, if both avatar and name are absent, the message names only avatar.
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
      EmojiTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.like_share_buttons_container;
      // The container is looked up as a plain View because it is then passed to the nested
      // binding's bind. An exception thrown by that nested bind propagates out of this method
      // unchanged, bypassing the message built below.
      View likeShareButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareButtonsContainer == null) {
        break missingId;
      }
      LikeShareButtonsBinding binding__likeShareButtonsContainer =
          LikeShareButtonsBinding.bind(likeShareButtonsContainer);

      id = R.id.like_share_count_container;
      View likeShareCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareCountContainer == null) {
        break missingId;
      }
      LikeShareCountContainerBinding binding__likeShareCountContainer =
          LikeShareCountContainerBinding.bind(likeShareCountContainer);

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profanity_view;
      ProfanityViolationView profanityView = ViewBindings.findChildViewById(rootView, id);
      if (profanityView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new FragmentViewPostBinding((ScrollView) rootView, attachments, avatar, body, date,
          binding__likeShareButtonsContainer, binding__likeShareCountContainer, name, profanityView);
    }
    // getResourceName turns the saved id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
