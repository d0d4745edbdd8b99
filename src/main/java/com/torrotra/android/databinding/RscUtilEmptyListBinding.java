/*
 * Binds a placeholder layout for an empty list: a LinearLayout root holding an image and a text
 * line. The container field emptyList is the root itself, cast before any lookup, so rootView and
 * emptyList refer to the same object. bind then finds the image and the text by ID and throws with
 * the name of the first one missing.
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

public final class RscUtilEmptyListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final ImageView emptyListImage;

  @NonNull
  public final TextView emptyListText;

  public RscUtilEmptyListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyList,
      @NonNull ImageView emptyListImage, @NonNull TextView emptyListText) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.emptyListImage = emptyListImage;
    this.emptyListText = emptyListText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RscUtilEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RscUtilEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rsc_util_empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RscUtilEmptyListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    LinearLayout emptyList = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.empty_list_image;
      ImageView emptyListImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyListImage == null) {
        break missingId;
      }

      // If the image is found but the text is not, id was last set here, so the exception names
      // empty_list_text.
      id = R.id.empty_list_text;
      TextView emptyListText = ViewBindings.findChildViewById(rootView, id);
      if (emptyListText == null) {
        break missingId;
      }

      return new RscUtilEmptyListBinding((LinearLayout) rootView, emptyList, emptyListImage,
          emptyListText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
