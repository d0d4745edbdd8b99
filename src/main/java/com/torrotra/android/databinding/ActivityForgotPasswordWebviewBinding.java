/*
 * Wraps the activity_forgot_password_webview layout: a LinearLayout root, a WebView, and a nested
 * binding for an included progress-bar layout. bind resolves the WebView first, then the
 * loading_progress_bar view. It passes that view to CircularProgressBarBinding.bind before
 * constructing the instance. A missing id stops the sequence and throws, naming that id.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ActivityForgotPasswordWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView forgotPasswordWebview;

  /**
   * Holds a binding object for the included layout rather than a raw View, so callers reach its
   * views through that binding.
   */
  @NonNull
  public final CircularProgressBarBinding loadingProgressBar;

  public ActivityForgotPasswordWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView forgotPasswordWebview,
      @NonNull CircularProgressBarBinding loadingProgressBar) {
    this.rootView = rootView;
    this.forgotPasswordWebview = forgotPasswordWebview;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_password_webview, parent, false);
    // attachToParent true needs a non-null parent. Inflation itself never attaches, so bind sees
    // the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.forgot_password_webview;
      WebView forgotPasswordWebview = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordWebview == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      // Looked up as a plain View; the typed wrapper comes from CircularProgressBarBinding.bind
      // below.
      View loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never gets a null view; any exception
      // it throws propagates out of this method.
      CircularProgressBarBinding binding_loadingProgressBar = CircularProgressBarBinding.bind(loadingProgressBar);

      return new ActivityForgotPasswordWebviewBinding((LinearLayout) rootView,
          forgotPasswordWebview, binding_loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
