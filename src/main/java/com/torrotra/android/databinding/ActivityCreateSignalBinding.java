/*
 * Inflates or wraps the activity_create_signal layout and exposes its RelativeLayout root plus
 * three required children as typed final fields. Both inflate overloads end in bind. bind looks up
 * each child by id in a fixed order and builds the instance only when all three are found;
 * otherwise it throws, naming the first id that did not resolve.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torrotra.android.R;
import com.torrotra.android.views.layout.CircularLoadingModal;

public final class ActivityCreateSignalBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout barLayout;

  @NonNull
  public final FrameLayout createSignalFragment;

  @NonNull
  public final CircularLoadingModal loadingView;

  public ActivityCreateSignalBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout barLayout, @NonNull FrameLayout createSignalFragment,
      @NonNull CircularLoadingModal loadingView) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.createSignalFragment = createSignalFragment;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateSignalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater take layout params from
    // parent without adding the view, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_create_signal, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateSignalBinding bind(@NonNull View rootView) {
    // id always holds the most recently looked-up id, so after a break it names the view that was
    // not found. If bar_layout exists but create_signal_fragment does not, the message names
    // create_signal_fragment.
    int id;
    missingId: {
      id = R.id.bar_layout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.create_signal_fragment;
      FrameLayout createSignalFragment = ViewBindings.findChildViewById(rootView, id);
      if (createSignalFragment == null) {
        break missingId;
      }

      id = R.id.loading_view;
      CircularLoadingModal loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCreateSignalBinding((RelativeLayout) rootView, barLayout,
          createSignalFragment, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
