/*
 * Wraps the fragment_login_sso_launcher layout, whose RelativeLayout root holds a loading banner
 * and a logo image. The inflate overloads inflate the layout without attaching it, optionally add
 * it to the parent, and then call bind. bind fetches the banner first and the logo second, and
 * returns a holder only if both exist. If either is missing, bind throws with the resource name of
 * the first missing view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.LoginLoadingBannerView;

public final class FragmentLoginSsoLauncherBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LoginLoadingBannerView loadingBannerView;

  @NonNull
  public final ImageView logo;

  public FragmentLoginSsoLauncherBinding(@NonNull RelativeLayout rootView,
      @NonNull LoginLoadingBannerView loadingBannerView, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.loadingBannerView = loadingBannerView;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSsoLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSsoLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root, not parent; returning parent
    // would make bind search the wrong view and the cast fail.
    View root = inflater.inflate(R.layout.fragment_login_sso_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSsoLauncherBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with that view's id.
    int id;
    missingId: {
      // The banner is checked before the logo, so if both are missing the error names
      // loading_banner_view.
      id = R.id.loading_banner_view;
      LoginLoadingBannerView loadingBannerView = ViewBindings.findChildViewById(rootView, id);
      if (loadingBannerView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentLoginSsoLauncherBinding((RelativeLayout) rootView, loadingBannerView, logo);
    }
    // getResourceName gives a "package:id/name" string for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
