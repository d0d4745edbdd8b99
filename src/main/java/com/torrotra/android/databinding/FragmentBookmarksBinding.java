/*
 * Binds the fragment_bookmarks layout, a FrameLayout root holding a RecyclerView and an
 * EmptyCollectionView, to typed fields. Both inflate overloads inflate the layout and then pass
 * the root to bind. bind checks the two ids in order and throws an exception naming the first one
 * that is absent.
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
import com.torrotra.android.views.layout.EmptyCollectionView;

public final class FragmentBookmarksBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView bookmarksList;

  @NonNull
  public final EmptyCollectionView emptyDisclaimer;

  public FragmentBookmarksBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView bookmarksList, @NonNull EmptyCollectionView emptyDisclaimer) {
    this.rootView = rootView;
    this.bookmarksList = bookmarksList;
    this.emptyDisclaimer = emptyDisclaimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not applied until the view is
    // added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached on purpose. When attachToParent is true, parent must not be
    // null or addView fails.
    View root = inflater.inflate(R.layout.fragment_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id in "id".
    int id;
    missingId: {
      id = R.id.bookmarks_list;
      RecyclerView bookmarksList = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksList == null) {
        break missingId;
      }

      id = R.id.empty_disclaimer;
      EmptyCollectionView emptyDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (emptyDisclaimer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout, and any other root type throws
      // ClassCastException here.
      return new FragmentBookmarksBinding((FrameLayout) rootView, bookmarksList, emptyDisclaimer);
    }
    // Reached only by a break, so id names the lookup that came back null. If bookmarks_list is
    // missing, empty_disclaimer is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
