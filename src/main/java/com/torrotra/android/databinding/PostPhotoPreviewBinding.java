/*
 * Holds typed references to the views of the post_photo_preview layout: a RelativeLayout root, a
 * photo ImageView and a remove-button ImageView. Either inflate method builds the hierarchy from
 * that layout and hands its root to bind. bind looks up each child by ID and throws, naming the
 * first view it cannot find. The root must be a RelativeLayout, because bind casts it to that
 * type.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class PostPhotoPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageView removeButton;

  public PostPhotoPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView photo,
      @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.photo = photo;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the XML root's layout params are resolved against it. Attach is
    // always false here, so inflate returns the new root rather than the parent, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.post_photo_preview, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, despite @Nullable, or this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostPhotoPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, and a break skips the constructor. For example, if photo is
    // found but remove_button is not, id still holds R.id.remove_button when the block exits.
    missingId: {
      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      return new PostPhotoPreviewBinding((RelativeLayout) rootView, photo, removeButton);
    }
    // Turns the ID into its full resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
