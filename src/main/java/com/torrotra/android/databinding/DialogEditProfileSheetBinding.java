/*
 * Binds the dialog_edit_profile_sheet layout, whose LinearLayout root contains two further
 * LinearLayouts with ids photo_from_camera and photo_from_gallery. inflate creates the tree and
 * hands it to bind. bind finds both children and returns them with the root, or throws naming the
 * first absent id.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class DialogEditProfileSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as LinearLayout; the lookup in bind fails with ClassCastException if the view with this
   * id is of another class.
   */
  @NonNull
  public final LinearLayout photoFromCamera;

  @NonNull
  public final LinearLayout photoFromGallery;

  public DialogEditProfileSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout photoFromCamera, @NonNull LinearLayout photoFromGallery) {
    this.rootView = rootView;
    this.photoFromCamera = photoFromCamera;
    this.photoFromGallery = photoFromGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfileSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to inflate. Attaching is done by addView below, so a true
    // flag with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_edit_profile_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photo_from_camera;
      LinearLayout photoFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (photoFromCamera == null) {
        break missingId;
      }

      id = R.id.photo_from_gallery;
      LinearLayout photoFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (photoFromGallery == null) {
        break missingId;
      }

      // Root and both children come from the same view passed to bind, and the root cast requires
      // a LinearLayout.
      return new DialogEditProfileSheetBinding((LinearLayout) rootView, photoFromCamera,
          photoFromGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
