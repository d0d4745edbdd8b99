/*
 * Holds the people search layout, a FrameLayout root with a single RecyclerView for results,
 * behind a final field. inflate creates the view tree and passes it to bind, and bind can also
 * wrap a tree inflated elsewhere. Either way the search_result child must be present or no
 * instance is created.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class FragmentPeoplesearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView searchResult;

  public FragmentPeoplesearchBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView searchResult) {
    this.rootView = rootView;
    this.searchResult = searchResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeoplesearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeoplesearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than by the inflater, so the parent may be
    // null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_peoplesearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeoplesearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_result;
      RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      return new FragmentPeoplesearchBinding((FrameLayout) rootView, searchResult);
    }
    // Reached only by break, with id still set to search_result. getResourceName turns it into a
    // readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
