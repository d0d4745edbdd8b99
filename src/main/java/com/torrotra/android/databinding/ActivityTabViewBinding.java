/*
 * Holds references to the views of the activity_tab_view layout, whose root is a LinearLayout.
 * Either inflate overload builds that layout and passes the new root to bind. bind looks up the
 * banner, the sliding-tab child and the view pager by id, in that order, and throws a
 * NullPointerException naming the first id it cannot find. The sliding-tab child is wrapped in its
 * own TabLayoutBinding rather than kept as a bare view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.torrotra.android.R;
import com.torrotra.android.views.NetworkPerformanceBanner;

public final class ActivityTabViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetworkPerformanceBanner networkBannerUnderTabs;

  @NonNull
  public final TabLayoutBinding slidingTabs;

  @NonNull
  public final ViewPager viewPager;

  public ActivityTabViewBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkPerformanceBanner networkBannerUnderTabs,
      @NonNull TabLayoutBinding slidingTabs, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.networkBannerUnderTabs = networkBannerUnderTabs;
    this.slidingTabs = slidingTabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout's own root rather than parent, so
    // bind searches the right tree. A non-null parent still supplies layout params. With
    // attachToParent true and a null parent, addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabViewBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.network_banner_under_tabs;
      NetworkPerformanceBanner networkBannerUnderTabs = ViewBindings.findChildViewById(rootView, id);
      if (networkBannerUnderTabs == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      View slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }
      // The wrapping happens before the view pager lookup, so anything TabLayoutBinding.bind
      // throws surfaces ahead of a missing pager.
      TabLayoutBinding binding_slidingTabs = TabLayoutBinding.bind(slidingTabs);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTabViewBinding((LinearLayout) rootView, networkBannerUnderTabs,
          binding_slidingTabs, viewPager);
    }
    // Reached only through a break, so id holds the last id assigned, the one whose lookup failed.
    // Example: if the banner and tabs are found but the pager is not, id is R.id.view_pager and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
