/*
 * Wraps activity_licenses, holding a RelativeLayout root and a required WebView with id
 * licenses_webview. It inflates without attaching, optionally adds the tree to parent, and then
 * bind checks for that one child.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ActivityLicensesBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final WebView licensesWebview;

  public ActivityLicensesBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView licensesWebview) {
    this.rootView = rootView;
    this.licensesWebview = licensesWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_licenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicensesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.licenses_webview;
      // The WebView must be a descendant of the root; the search does not test the root view
      // itself.
      WebView licensesWebview = ViewBindings.findChildViewById(rootView, id);
      if (licensesWebview == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast.
      return new ActivityLicensesBinding((RelativeLayout) rootView, licensesWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
