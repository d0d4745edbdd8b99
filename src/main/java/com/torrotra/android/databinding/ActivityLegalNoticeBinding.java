/*
 * Wraps activity_legal_notice: a RelativeLayout root with a TextView agree_button, an AppBarLayout
 * and a WebView. bind looks these up in that order and throws on the first absent id. It
 * constructs the binding only once all three exist. Both inflate overloads feed their inflated
 * root into it.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torrotra.android.R;

public final class ActivityLegalNoticeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final WebView webview;

  public ActivityLegalNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreeButton, @NonNull AppBarLayout appbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.appbar = appbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegalNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_legal_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegalNoticeBinding bind(@NonNull View rootView) {
    int id;
    // If agree_button and appbar exist but webview does not, id is R.id.webview at the break and
    // the exception names it.
    missingId: {
      id = R.id.agree_button;
      // The generic lookup is cast to TextView on assignment, so a view of another class under
      // this id throws ClassCastException.
      TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout.
      return new ActivityLegalNoticeBinding((RelativeLayout) rootView, agreeButton, appbar,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
