/*
 * Binds mentions_autocomplete, a FrameLayout holding a RecyclerView list and a ProgressBar
 * spinner. inflate creates the tree and passes it to bind, which checks both children before
 * building the binding. bind alone serves a view that is already inflated. A missing child ends in
 * a NullPointerException that carries the id's resource name.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class MentionsAutocompleteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Any adapter or layout manager must be set by the caller; binding only finds this view.
   */
  @NonNull
  public final RecyclerView mentionsList;

  @NonNull
  public final ProgressBar mentionsListSpinner;

  /**
   * Stores the references exactly as passed; the public constructor performs no lookups or checks
   * of its own.
   */
  public MentionsAutocompleteBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView mentionsList, @NonNull ProgressBar mentionsListSpinner) {
    this.rootView = rootView;
    this.mentionsList = mentionsList;
    this.mentionsListSpinner = mentionsListSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MentionsAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MentionsAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied only after inflation by the addView below, so a true value
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.mentions_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MentionsAutocompleteBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The list is looked up before the spinner. When both are missing, the report names
      // mentions_list.
      id = R.id.mentions_list;
      RecyclerView mentionsList = ViewBindings.findChildViewById(rootView, id);
      if (mentionsList == null) {
        break missingId;
      }

      id = R.id.mentions_list_spinner;
      ProgressBar mentionsListSpinner = ViewBindings.findChildViewById(rootView, id);
      if (mentionsListSpinner == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, or it throws ClassCastException after both lookups
      // succeed.
      return new MentionsAutocompleteBinding((FrameLayout) rootView, mentionsList,
          mentionsListSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
