/*
 * Gives typed access to the follow_button_layout layout: a LinearLayout root with an ImageView
 * icon and a TextView label found by ID. The container field is not a separate child but the root
 * itself, so container and rootView point to the same LinearLayout. inflate builds the layout and
 * passes its root to bind, which throws naming the first missing child and otherwise returns a
 * fully populated binding.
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

public final class FollowButtonLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final TextView followText;

  /**
   * Nothing here requires container and rootView to differ; bind passes the same object for both.
   */
  public FollowButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView followIcon,
      @NonNull TextView followText) {
    this.rootView = rootView;
    this.container = container;
    this.followIcon = followIcon;
    this.followText = followText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the returned view is the LinearLayout and not parent.
    View root = inflater.inflate(R.layout.follow_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowButtonLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // No lookup is made for container, so it can never be the ID reported as missing; only
    // follow_icon or follow_text can.
    missingId: {
      // The root layout doubles as the container view.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.follow_icon;
      ImageView followIcon = ViewBindings.findChildViewById(rootView, id);
      if (followIcon == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so both fields refer to one object;
      // setting a background on container also changes getRoot.
      return new FollowButtonLayoutBinding((LinearLayout) rootView, container, followIcon,
          followText);
    }
    // Reports, by resource name, the icon or text ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
