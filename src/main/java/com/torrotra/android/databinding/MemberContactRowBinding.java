/*
 * Binds member_contact_row, a RelativeLayout that contains one nested row identified as internal.
 * bind locates that child and converts it into a ContactRowInternalBinding. The outer binding
 * therefore exposes the nested binding instead of a raw view. inflate creates the layout and then
 * calls bind.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class MemberContactRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Reach the inner row's widgets through this binding; the child is not stored as a separate
   * View.
   */
  @NonNull
  public final ContactRowInternalBinding internal;

  public MemberContactRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ContactRowInternalBinding internal) {
    this.rootView = rootView;
    this.internal = internal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens through the explicit
    // addView when requested.
    View root = inflater.inflate(R.layout.member_contact_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberContactRowBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.internal;
      View internal = ViewBindings.findChildViewById(rootView, id);
      if (internal == null) {
        break missingId;
      }
      // The found view is handed to ContactRowInternalBinding.bind, so the nested binding is
      // resolved only after the internal container exists. Any failure inside that call surfaces
      // from here.
      ContactRowInternalBinding binding_internal = ContactRowInternalBinding.bind(internal);

      return new MemberContactRowBinding((RelativeLayout) rootView, binding_internal);
    }
    // Only one id is checked at this level, so this message can only name internal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
