/*
 * Binds the app_status_bar layout, whose root is itself a TextView. The inflate overloads create
 * it, and bind casts the root and exposes it both as rootView and as statusBarTv.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class AppStatusBarBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Same object as rootView; bind never searches for a separate child.
   */
  @NonNull
  public final TextView statusBarTv;

  public AppStatusBarBinding(@NonNull TextView rootView, @NonNull TextView statusBarTv) {
    this.rootView = rootView;
    this.statusBarTv = statusBarTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppStatusBarBinding bind(@NonNull View rootView) {
    // No id lookup follows, so this null check is the only guard before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the status text view, so no child search is needed. A root that is not a
    // TextView throws ClassCastException.
    TextView statusBarTv = (TextView) rootView;

    return new AppStatusBarBinding((TextView) rootView, statusBarTv);
  }
}
