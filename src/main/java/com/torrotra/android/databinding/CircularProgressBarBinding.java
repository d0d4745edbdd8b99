/*
 * Wraps the circular_progress_bar layout, whose root is itself a ProgressBar, in a typed handle.
 * Both inflate overloads end in bind, which only checks the root for null and casts it, so no
 * child lookups happen.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class CircularProgressBarBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootView;

  /**
   * Always holds the same instance as rootView, because bind passes the one root view for both.
   */
  @NonNull
  public final ProgressBar progressBar;

  public CircularProgressBarBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attach false lets it build layout params from that
    // parent. Attaching is then done by hand, and only a non-null parent allows it.
    View root = inflater.inflate(R.layout.circular_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularProgressBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ProgressBar.
    ProgressBar progressBar = (ProgressBar) rootView;

    return new CircularProgressBarBinding((ProgressBar) rootView, progressBar);
  }
}
