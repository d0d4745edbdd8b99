/*
 * Binds the avatar_pretty_name_content layout: a RelativeLayout root with an avatar ImageView and
 * two TextViews for the name and body. The inflate overloads build the tree and pass its root to
 * bind. bind looks up avatar, body and pretty_name in that order. It either returns a binding with
 * all three or throws a NullPointerException naming the first id not found.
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

public final class AvatarPrettyNameContentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView prettyName;

  public AvatarPrettyNameContentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView body, @NonNull TextView prettyName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.body = body;
    this.prettyName = prettyName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarPrettyNameContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarPrettyNameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the RelativeLayout root, not the parent, reaches bind; addView
    // attaches it only on request.
    View root = inflater.inflate(R.layout.avatar_pretty_name_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarPrettyNameContentBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    // id is reassigned before each lookup, so whichever lookup breaks out leaves id pointing at
    // the view that failed.
    missingId: {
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

      id = R.id.pretty_name;
      TextView prettyName = ViewBindings.findChildViewById(rootView, id);
      if (prettyName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new AvatarPrettyNameContentBinding((RelativeLayout) rootView, avatar, body, prettyName);
    }
    // Example: with the avatar present but the body absent, the message names R.id.body and
    // pretty_name is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
