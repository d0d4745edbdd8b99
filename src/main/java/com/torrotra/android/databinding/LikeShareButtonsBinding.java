/*
 * Binds the LinearLayout root of the like_share_buttons layout to typed references for its like,
 * remove and share buttons. Both inflate overloads create the layout and pass it to bind, which
 * can also wrap a view that already exists. bind looks up the three buttons in a fixed order and
 * throws at the first one it cannot find, so a binding it returns never holds a null button.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class LikeShareButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button likeButton;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final Button shareButton;

  /**
   * Stores its arguments unchecked. Only bind confirms the three buttons exist before calling
   * this.
   */
  public LikeShareButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button likeButton,
      @NonNull Button removeButton, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.likeButton = likeButton;
    this.removeButton = removeButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeShareButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeShareButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the new LinearLayout, which bind
    // needs. If attachToParent is true, parent must be non-null because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.like_share_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeShareButtonsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // id is set before each search, so after a break it names the missing button. With like_button
    // present but remove_button absent, the message names remove_button and share_button is never
    // searched.
    missingId: {
      id = R.id.like_button;
      Button likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.remove_button;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LikeShareButtonsBinding((LinearLayout) rootView, likeButton, removeButton,
          shareButton);
    }
    // The exception names the missing view by its full package:id/entry resource name rather than
    // by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
