/*
 * Wraps the root of the search_contact_row layout, which has no child views looked up by id, so
 * the binding holds only its LinearLayout root; inflate builds the layout and hands the root to
 * bind.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class SearchContactRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public SearchContactRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false still applies the parent's layout params,
    // and the view is added by hand only when the flag is true, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.search_contact_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchContactRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout; any other view type fails this cast with a
    // ClassCastException.
    return new SearchContactRowBinding((LinearLayout) rootView);
  }
}
