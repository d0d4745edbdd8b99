/*
 * Binds the search_message_row layout: inflate inflates it and passes the root to bind, which
 * looks up an avatar ImageView, its RelativeLayout container and three TextViews by id and keeps
 * them in final fields beside the RelativeLayout root. Every lookup must succeed before a binding
 * is built, so callers get either a complete binding or an exception naming the first missing
 * view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class SearchMessageRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView streamAvatar;

  @NonNull
  public final RelativeLayout streamAvatarContainer;

  @NonNull
  public final TextView streamDate;

  @NonNull
  public final TextView streamMessage;

  @NonNull
  public final TextView streamTitle;

  public SearchMessageRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView streamAvatar,
      @NonNull RelativeLayout streamAvatarContainer, @NonNull TextView streamDate,
      @NonNull TextView streamMessage, @NonNull TextView streamTitle) {
    this.rootView = rootView;
    this.streamAvatar = streamAvatar;
    this.streamAvatarContainer = streamAvatarContainer;
    this.streamDate = streamDate;
    this.streamMessage = streamMessage;
    this.streamTitle = streamTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMessageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMessageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_message_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMessageRowBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up, reported if that view is missing.
    int id;
    // Lookups run in a fixed order inside this labeled block; the first one that finds nothing
    // breaks out with id still set to that view's id, and the return at the end of the block is
    // reached only when all five were found.
    missingId: {
      id = R.id.stream_avatar;
      // findChildViewById searches the views beneath rootView, not rootView itself, and its result
      // is cast to the variable's type, so a view with this id of another class fails with a
      // ClassCastException.
      ImageView streamAvatar = ViewBindings.findChildViewById(rootView, id);
      if (streamAvatar == null) {
        break missingId;
      }

      id = R.id.stream_avatar_container;
      RelativeLayout streamAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (streamAvatarContainer == null) {
        break missingId;
      }

      id = R.id.stream_date;
      TextView streamDate = ViewBindings.findChildViewById(rootView, id);
      if (streamDate == null) {
        break missingId;
      }

      id = R.id.stream_message;
      TextView streamMessage = ViewBindings.findChildViewById(rootView, id);
      if (streamMessage == null) {
        break missingId;
      }

      id = R.id.stream_title;
      TextView streamTitle = ViewBindings.findChildViewById(rootView, id);
      if (streamTitle == null) {
        break missingId;
      }

      return new SearchMessageRowBinding((RelativeLayout) rootView, streamAvatar,
          streamAvatarContainer, streamDate, streamMessage, streamTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
