/*
 * Binds the dialog_no_internet_connection layout, a RelativeLayout root holding two ImageViews and
 * a Button, into one object. inflate builds the views and calls bind, which resolves error, logo
 * and okay in that order. The binding is constructed only once all three exist; any gap ends in a
 * NullPointerException carrying the missing id's resource name.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class DialogNoInternetConnectionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView error;

  @NonNull
  public final ImageView logo;

  /**
   * Declared as Button, so the view with id okay must be a Button or a subclass of it.
   */
  @NonNull
  public final Button okay;

  public DialogNoInternetConnectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView error, @NonNull ImageView logo, @NonNull Button okay) {
    this.rootView = rootView;
    this.error = error;
    this.logo = logo;
    this.okay = okay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, whatever the flag. The explicit addView below attaches the root
    // once, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_no_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoInternetConnectionBinding bind(@NonNull View rootView) {
    // Starts unassigned and takes each id just before its lookup, so after a break it holds the
    // first missing one.
    int id;
    missingId: {
      id = R.id.error;
      ImageView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.okay;
      Button okay = ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      return new DialogNoInternetConnectionBinding((RelativeLayout) rootView, error, logo, okay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
