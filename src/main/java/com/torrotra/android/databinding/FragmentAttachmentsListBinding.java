/*
 * Holds typed references to the views of the fragment_attachments_list layout: a FrameLayout root,
 * a RecyclerView, an EmptyCollectionView and an included progress-bar layout. Callers can use
 * either inflate overload, and both end in bind, or they can call bind on a root that is already
 * inflated. bind looks up each required child by id and throws on the first one it cannot find, so
 * any instance it returns has every field set.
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

public final class FragmentAttachmentsListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final EmptyCollectionView emptyList;

  /**
   * Kept as the included layout's own binding rather than a bare View, so the inner views of that
   * layout are reached through it.
   */
  @NonNull
  public final CircularProgressBarBinding loadMoreProgressBar;

  public FragmentAttachmentsListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView attachmentsList, @NonNull EmptyCollectionView emptyList,
      @NonNull CircularProgressBarBinding loadMoreProgressBar) {
    this.rootView = rootView;
    this.attachmentsList = attachmentsList;
    this.emptyList = emptyList;
    this.loadMoreProgressBar = loadMoreProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have nothing to be resolved
    // against, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it, and
    // attaching is left to the next step. When attachToParent is true, parent must therefore be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_attachments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentsListBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id in "id".
    int id;
    missingId: {
      id = R.id.attachments_list;
      RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.empty_list;
      EmptyCollectionView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.load_more_progress_bar;
      View loadMoreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgressBar == null) {
        break missingId;
      }
      // The view found under load_more_progress_bar is handed to the included layout's binding
      // class, which does its own lookups inside it.
      CircularProgressBarBinding binding_loadMoreProgressBar = CircularProgressBarBinding.bind(loadMoreProgressBar);

      return new FragmentAttachmentsListBinding((FrameLayout) rootView, attachmentsList, emptyList,
          binding_loadMoreProgressBar);
    }
    // Example: if empty_list is absent, id still holds R.id.empty_list at the break, and
    // getResourceName turns it into the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
