/*
 * Binds an error panel layout with a close button and a message text. inflate reads the layout and
 * passes the root to bind. bind finds the button and the text by ID and then reuses the root as
 * the wrapper field, so wrapper and rootView are the same LinearLayout.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RscUtilErrorPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayout wrapper;

  public RscUtilErrorPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close,
      @NonNull TextView text, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.close = close;
    this.text = text;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RscUtilErrorPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RscUtilErrorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the parent only contributes layout params. A true
    // attachToParent then adds the root once, and needs a non-null parent.
    View root = inflater.inflate(R.layout.rsc_util_error_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RscUtilErrorPanelBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The wrapper is the root itself and needs no lookup, so it can never be the reported
      // missing view; only close or text can trigger the exception.
      LinearLayout wrapper = (LinearLayout) rootView;

      return new RscUtilErrorPanelBinding((LinearLayout) rootView, close, text, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
