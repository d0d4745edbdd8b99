/*
 * Binds a search bar layout rooted in a LinearLayout, holding its text input, toolbar and app bar
 * wrapper. The inflate overloads inflate the layout and pass the root to bind. bind looks up the
 * three children in order and builds the holder only when every one is found, failing otherwise
 * with the missing view's resource name.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torrotra.android.R;

public final class RscGenericSearchBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout wrapper;

  public RscGenericSearchBarBinding(@NonNull LinearLayout rootView, @NonNull EditText input,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout wrapper) {
    this.rootView = rootView;
    this.input = input;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RscGenericSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RscGenericSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent only shapes the root's layout params. A true
    // attachToParent then adds the root once, and needs a non-null parent.
    View root = inflater.inflate(R.layout.rsc_generic_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RscGenericSearchBarBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      AppBarLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new RscGenericSearchBarBinding((LinearLayout) rootView, input, toolbar, wrapper);
    }
    // getResourceName yields the full package:type/name form, so a missing toolbar surfaces as an
    // error naming the id entry toolbar rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
