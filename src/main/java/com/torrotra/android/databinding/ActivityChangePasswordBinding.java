/*
 * View binding for the change-password screen. inflate builds the layout and passes its root to
 * bind, which looks up the fragment container and the toolbar by id and keeps them in final
 * fields. bind casts the root to LinearLayout and throws when either child is absent, naming the
 * id it could not find.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

/**
 * Binding for activity_change_password: a LinearLayout root holding the toolbar and the container
 * the change-password fragment is placed in.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout changePasswordFragment;

  @NonNull
  public final Toolbar toolbar;

  public ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout changePasswordFragment, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.changePasswordFragment = changePasswordFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout params; the view is
    // added below when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the view it was
    // looking for, so the code after the block can name it.
    missingId: {
      id = R.id.change_password_fragment;
      FrameLayout changePasswordFragment = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast is unchecked, so a root of another type throws ClassCastException.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, changePasswordFragment, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
