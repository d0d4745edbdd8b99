/*
 * Binds notification_banner_view, a CardView holding an icon, a super title, a title and a body
 * text. inflate creates the card and calls bind, which checks four children by id. The card itself
 * is exposed twice, as rootView and as root. A missing child ends in a NullPointerException naming
 * its id.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class NotificationBannerViewBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView bodyTv;

  @NonNull
  public final ImageView iconIv;

  /**
   * This field holds the same CardView object as rootView, so changes made through either one
   * affect the same card.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView superTitleTv;

  @NonNull
  public final TextView titleTv;

  public NotificationBannerViewBinding(@NonNull CardView rootView, @NonNull TextView bodyTv,
      @NonNull ImageView iconIv, @NonNull CardView root, @NonNull TextView superTitleTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bodyTv = bodyTv;
    this.iconIv = iconIv;
    this.root = root;
    this.superTitleTv = superTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and a true attachToParent with a null parent fails
    // at the addView below.
    View root = inflater.inflate(R.layout.notification_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBannerViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The children are checked in the order body_tv, icon_iv, super_title_tv, title_tv, and that
      // order decides which id is reported when several are absent.
      id = R.id.body_tv;
      TextView bodyTv = ViewBindings.findChildViewById(rootView, id);
      if (bodyTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // The root needs no lookup, so this step cannot break out. A non-CardView root throws
      // ClassCastException here, before super_title_tv is checked.
      CardView root = (CardView) rootView;

      id = R.id.super_title_tv;
      TextView superTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (superTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The same cast object is passed for both the rootView and root parameters.
      return new NotificationBannerViewBinding((CardView) rootView, bodyTv, iconIv, root,
          superTitleTv, titleTv);
    }
    // If only title_tv is missing, the earlier ids all passed and this reports title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
