/*
 * Binds a bottom toolbar layout on a FrameLayout, holding two Buttons (finish, skip), an
 * ImageButton (next) and a LinearLayout named indicatorContainer. inflate passes the inflated root
 * to bind. bind looks up the four children in the order finish, indicator_container, next, skip
 * and builds the holder only if each one is found. Otherwise it throws with the first missing
 * resource name.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RscUtilUserOboardingBottomToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button finish;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final Button skip;

  public RscUtilUserOboardingBottomToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull Button finish, @NonNull LinearLayout indicatorContainer, @NonNull ImageButton next,
      @NonNull Button skip) {
    this.rootView = rootView;
    this.finish = finish;
    this.indicatorContainer = indicatorContainer;
    this.next = next;
    this.skip = skip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RscUtilUserOboardingBottomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RscUtilUserOboardingBottomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only yields layout params. The root is added below only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.rsc_util_user_oboarding_bottom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RscUtilUserOboardingBottomToolbarBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    // id is reassigned before every lookup so that a break carries the ID that failed. If next is
    // missing, for example, the error names next even when skip is missing too.
    missingId: {
      id = R.id.finish;
      Button finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.skip;
      Button skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a FrameLayout; any other type fails here
      // with ClassCastException, after all the lookups have passed.
      return new RscUtilUserOboardingBottomToolbarBinding((FrameLayout) rootView, finish,
          indicatorContainer, next, skip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
