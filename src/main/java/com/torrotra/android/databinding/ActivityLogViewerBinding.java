/*
 * Wraps activity_log_viewer, whose root view is itself the WebView, so no child lookup happens.
 * bind only null-checks and casts the given view, and both fields end up referring to that same
 * object.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

import java.util.Objects;

public final class ActivityLogViewerBinding implements ViewBinding {
  @NonNull
  public final WebView rootView;

  @NonNull
  public final WebView logWebview;

  public ActivityLogViewerBinding(@NonNull WebView rootView, @NonNull WebView logWebview) {
    this.rootView = rootView;
    this.logWebview = logWebview;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_log_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogViewerBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message rootView before any cast.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a WebView throws ClassCastException here; the same object is then stored
    // as both rootView and logWebview.
    WebView logWebview = (WebView) rootView;

    return new ActivityLogViewerBinding((WebView) rootView, logWebview);
  }
}
