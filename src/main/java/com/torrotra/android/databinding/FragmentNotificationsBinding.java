/*
 * Wraps the notifications layout, a FrameLayout holding an empty-state view and a RecyclerView, so
 * callers reach those views through final fields instead of repeated lookups. Both inflate
 * overloads funnel into bind, which can also be used on a tree that is already inflated. bind is
 * the one place that checks both children exist, so an instance returned by bind or inflate never
 * holds a null field.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.EmptyCollectionView;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyCollectionView emptyDisclaimer;

  @NonNull
  public final RecyclerView notificationList;

  public FragmentNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyCollectionView emptyDisclaimer, @NonNull RecyclerView notificationList) {
    this.rootView = rootView;
    this.emptyDisclaimer = emptyDisclaimer;
    this.notificationList = notificationList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout parameters apply, and attaching happens
    // separately below. Passing attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it on the first missing child. If only
    // notification_list is absent, the message names that ID.
    missingId: {
      id = R.id.empty_disclaimer;
      EmptyCollectionView emptyDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (emptyDisclaimer == null) {
        break missingId;
      }

      id = R.id.notification_list;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding((FrameLayout) rootView, emptyDisclaimer,
          notificationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
