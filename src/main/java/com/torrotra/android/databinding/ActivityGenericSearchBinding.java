/*
 * Wraps activity_generic_search, pairing its LinearLayout root with the required RecyclerView
 * results. inflate produces the tree and passes it to bind. bind returns the binding, or throws a
 * NullPointerException naming results when that list is absent.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ActivityGenericSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView results;

  public ActivityGenericSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView results) {
    this.rootView = rootView;
    this.results = results;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenericSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenericSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false here and adding afterward keeps the layout root as bind's argument
    // in both cases. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_generic_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenericSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.results;
      // The search skips the root itself, so the RecyclerView must be a descendant.
      RecyclerView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ActivityGenericSearchBinding((LinearLayout) rootView, results);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
