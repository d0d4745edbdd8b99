/*
 * Wraps activity_invite_users, holding a LinearLayout root and a required FrameLayout with id
 * invite_users_fragment. inflate builds and optionally attaches the tree. bind then checks for
 * that one child and either constructs the binding or throws with the child's resource name.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ActivityInviteUsersBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout inviteUsersFragment;

  public ActivityInviteUsersBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout inviteUsersFragment) {
    this.rootView = rootView;
    this.inviteUsersFragment = inviteUsersFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, so calling with attachToParent true and a null
    // parent throws there.
    View root = inflater.inflate(R.layout.activity_invite_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteUsersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.invite_users_fragment;
      // The lookup covers descendants of the root only, not the root view itself.
      FrameLayout inviteUsersFragment = ViewBindings.findChildViewById(rootView, id);
      if (inviteUsersFragment == null) {
        break missingId;
      }

      return new ActivityInviteUsersBinding((LinearLayout) rootView, inviteUsersFragment);
    }
    // Reached only through the break, so the id here is always R.id.invite_users_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
