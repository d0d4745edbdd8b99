/*
 * Binds the fragment_login_start layout: a loading modal, a loading banner, a logo and a sign-in
 * button inside a RelativeLayout root. Either inflate overload inflates the layout unattached,
 * adds it to the parent only when asked, and then delegates to bind. bind resolves the four
 * children by id one after another. It constructs the holder only if every lookup succeeds, and
 * otherwise throws naming the first id not found. The public final fields let callers reach each
 * view directly.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.layout.LoginLoadingBannerView;

public final class FragmentLoginStartBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CircularLoadingModal loading;

  @NonNull
  public final LoginLoadingBannerView loadingBannerView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button signIn;

  public FragmentLoginStartBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularLoadingModal loading,
      @NonNull LoginLoadingBannerView loadingBannerView, @NonNull ImageView logo,
      @NonNull Button signIn) {
    this.rootView = rootView;
    this.loading = loading;
    this.loadingBannerView = loadingBannerView;
    this.logo = logo;
    this.signIn = signIn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view equal to the layout root; parent is used only
    // for layout params and must be non-null when attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_login_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginStartBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with that view's id.
    int id;
    missingId: {
      // The lookup order is loading, loading_banner_view, logo, sign_in, so a layout missing both
      // logo and sign_in reports logo.
      id = R.id.loading;
      CircularLoadingModal loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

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

      id = R.id.sign_in;
      Button signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      // The cast ties this holder to a RelativeLayout root; any other root type throws
      // ClassCastException.
      return new FragmentLoginStartBinding((RelativeLayout) rootView, loading, loadingBannerView,
          logo, signIn);
    }
    // id keeps the value of the failed lookup, so the message is "Missing required view with ID: "
    // followed by that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
