/*
 * Wraps the RelativeLayout root of the header_login layout with typed references to its logo image
 * and start-over button. The inflate overloads create the layout and pass it to bind. bind finds
 * both children by id, in that order, and throws naming the first one it cannot find, so a
 * returned binding always holds both.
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

public final class HeaderLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button startOver;

  /**
   * Stores the root and both children without checking them. bind supplies views it has already
   * confirmed exist.
   */
  public HeaderLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logo,
      @NonNull Button startOver) {
    this.rootView = rootView;
    this.logo = logo;
    this.startOver = startOver;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new RelativeLayout, not the parent. The
    // optional attach happens below, and it needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.header_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLoginBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // If logo is missing, id still holds R.id.logo when the block is exited, so start_over is
    // never searched and the message names the logo.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.start_over;
      Button startOver = ViewBindings.findChildViewById(rootView, id);
      if (startOver == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new HeaderLoginBinding((RelativeLayout) rootView, logo, startOver);
    }
    // The id is turned into its package:id/entry resource name to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
