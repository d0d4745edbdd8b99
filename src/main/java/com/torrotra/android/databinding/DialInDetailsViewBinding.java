/*
 * Binds the dial_in_details_view layout, whose LinearLayout root must contain one CheckedTextView
 * with id copy_link_button. inflate builds the tree and optionally attaches it before bind looks
 * up that child. bind alone wraps an already inflated view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class DialInDetailsViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckedTextView copyLinkButton;

  public DialInDetailsViewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView copyLinkButton) {
    this.rootView = rootView;
    this.copyLinkButton = copyLinkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialInDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialInDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only sets layout params here. Attaching is the separate addView call,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dial_in_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialInDetailsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the exception below can only ever name copy_link_button.
      id = R.id.copy_link_button;
      CheckedTextView copyLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkButton == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialInDetailsViewBinding((LinearLayout) rootView, copyLinkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
