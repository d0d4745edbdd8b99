/*
 * Binds the select_contact_row layout, whose LinearLayout root carries a CheckBox found by id;
 * bind checks that the box exists and then builds a binding in which both rootView and container
 * refer to the root itself.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class SelectContactRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox contactSelect;

  /**
   * The same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout container;

  public SelectContactRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox contactSelect,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.contactSelect = contactSelect;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_contact_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectContactRowBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up, reported if that view is missing.
    int id;
    // Only one lookup can fail here; breaking out sends control to the exception below with id
    // still equal to R.id.contact_select.
    missingId: {
      id = R.id.contact_select;
      CheckBox contactSelect = ViewBindings.findChildViewById(rootView, id);
      if (contactSelect == null) {
        break missingId;
      }

      // container needs no lookup: it is the root view cast again, and both casts throw
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new SelectContactRowBinding((LinearLayout) rootView, contactSelect, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
