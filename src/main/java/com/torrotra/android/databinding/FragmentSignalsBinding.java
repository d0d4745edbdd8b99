/*
 * Wraps the fragment_signals layout in typed fields: the root FrameLayout, the empty-state view
 * and the signal RecyclerView. inflate inflates the layout and calls bind. bind looks up the two
 * children by id and either builds the binding or throws naming the first child it could not find.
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

public final class FragmentSignalsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyCollectionView emptyDisclaimer;

  @NonNull
  public final RecyclerView signalList;

  public FragmentSignalsBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyCollectionView emptyDisclaimer, @NonNull RecyclerView signalList) {
    this.rootView = rootView;
    this.emptyDisclaimer = emptyDisclaimer;
    this.signalList = signalList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. attachToParent true needs a non-null parent, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_signals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignalsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order empty_disclaimer, then signal_list. A break leaves id on the first
    // missing one; for example, with only signal_list absent, the thrown message names
    // signal_list.
    missingId: {
      id = R.id.empty_disclaimer;
      EmptyCollectionView emptyDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (emptyDisclaimer == null) {
        break missingId;
      }

      id = R.id.signal_list;
      RecyclerView signalList = ViewBindings.findChildViewById(rootView, id);
      if (signalList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentSignalsBinding((FrameLayout) rootView, emptyDisclaimer, signalList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
