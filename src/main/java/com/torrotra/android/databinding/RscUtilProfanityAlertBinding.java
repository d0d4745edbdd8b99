/*
 * Binds an alert banner on a RelativeLayout with an alert icon, a close icon, a header and a
 * subheader. inflate feeds the inflated root to bind. bind checks the four children by ID in that
 * order and then reuses the root as the wrapper field, so wrapper and rootView are one object.
 * Construction happens only when all four lookups succeed.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RscUtilProfanityAlertBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView subheader;

  @NonNull
  public final RelativeLayout wrapper;

  public RscUtilProfanityAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView alertIcon, @NonNull ImageView closeIcon, @NonNull TextView header,
      @NonNull TextView subheader, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.closeIcon = closeIcon;
    this.header = header;
    this.subheader = subheader;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RscUtilProfanityAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RscUtilProfanityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only yields layout params. The root is added below only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.rsc_util_profanity_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RscUtilProfanityAlertBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    // The labelled block tracks the last ID tried in id. For instance, with close_icon and
    // subheader both missing, the break fires at close_icon and only that name appears in the
    // exception.
    missingId: {
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.subheader;
      TextView subheader = ViewBindings.findChildViewById(rootView, id);
      if (subheader == null) {
        break missingId;
      }

      // No lookup is needed for the wrapper, as it is the root, so it cannot be the missing view
      // named in the error.
      RelativeLayout wrapper = (RelativeLayout) rootView;

      return new RscUtilProfanityAlertBinding((RelativeLayout) rootView, alertIcon, closeIcon,
          header, subheader, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
