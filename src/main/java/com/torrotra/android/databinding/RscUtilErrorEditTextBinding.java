/*
 * Binds an edit-text error decoration whose views are inflated straight into a caller-supplied
 * container, so the binding's root is that container rather than a view of its own. inflate
 * attaches the layout's content to parent and then runs bind on parent. bind finds the error row,
 * its text, the underline and the wrapped area by ID, and fails on the first absent one.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RscUtilErrorEditTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout etError;

  @NonNull
  public final TextView etErrorText;

  @NonNull
  public final View underline;

  @NonNull
  public final FrameLayout wrappedArea;

  public RscUtilErrorEditTextBinding(@NonNull View rootView, @NonNull LinearLayout etError,
      @NonNull TextView etErrorText, @NonNull View underline, @NonNull FrameLayout wrappedArea) {
    this.rootView = rootView;
    this.etError = etError;
    this.etErrorText = etErrorText;
    this.underline = underline;
    this.wrappedArea = wrappedArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parent-taking overload exists because the result is bound to parent itself; a null
   * parent is rejected up front with NullPointerException.
   */
  @NonNull
  public static RscUtilErrorEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind then finds the new
    // children as descendants of parent.
    inflater.inflate(R.layout.rsc_util_error_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static RscUtilErrorEditTextBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.et_error;
      LinearLayout etError = ViewBindings.findChildViewById(rootView, id);
      if (etError == null) {
        break missingId;
      }

      id = R.id.et_error_text;
      TextView etErrorText = ViewBindings.findChildViewById(rootView, id);
      if (etErrorText == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.wrapped_area;
      FrameLayout wrappedArea = ViewBindings.findChildViewById(rootView, id);
      if (wrappedArea == null) {
        break missingId;
      }

      // rootView is stored uncast as a plain View, since it is whatever container the caller
      // passed in.
      return new RscUtilErrorEditTextBinding(rootView, etError, etErrorText, underline, wrappedArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
