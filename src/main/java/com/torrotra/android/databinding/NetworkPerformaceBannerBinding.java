/*
 * Binds network_performace_banner, a LinearLayout holding a message TextView and a refresh
 * ImageView. inflate builds the banner and passes it to bind, which requires both children. The
 * binding then exposes them along with the root LinearLayout.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class NetworkPerformaceBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageTv;

  /**
   * Any click handling for this image must be set by the caller; bind only locates it.
   */
  @NonNull
  public final ImageView refreshBtn;

  public NetworkPerformaceBannerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageTv, @NonNull ImageView refreshBtn) {
    this.rootView = rootView;
    this.messageTv = messageTv;
    this.refreshBtn = refreshBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkPerformaceBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // The banner is returned unattached, so the caller must insert getRoot() into its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkPerformaceBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent provide layout params. attachToParent then
    // controls the single addView below, which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.network_performace_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkPerformaceBannerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // message_tv is checked first, so if both views are missing the exception names message_tv.
      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      ImageView refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new NetworkPerformaceBannerBinding((LinearLayout) rootView, messageTv, refreshBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
