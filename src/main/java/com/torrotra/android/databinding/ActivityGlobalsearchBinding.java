/*
 * Wraps activity_globalsearch, giving typed access to its LinearLayout root and four required
 * children: a network banner, the search view, a tab strip and a view pager. bind resolves them in
 * that order and stops at the first id that does not resolve, reporting it through a
 * NullPointerException. Both inflate overloads end in bind, so every instance holds all four
 * views.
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

import com.google.android.material.tabs.TabLayout;
import com.torrotra.android.R;
import com.torrotra.android.search.GlobalSearchView;
import com.torrotra.android.views.NetworkPerformanceBanner;

public final class ActivityGlobalsearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetworkPerformanceBanner networkBannerUnderTabs;

  @NonNull
  public final GlobalSearchView searchView;

  @NonNull
  public final TabLayout slidingTabs;

  @NonNull
  public final ViewPager viewPager;

  public ActivityGlobalsearchBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkPerformanceBanner networkBannerUnderTabs,
      @NonNull GlobalSearchView searchView, @NonNull TabLayout slidingTabs,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.networkBannerUnderTabs = networkBannerUnderTabs;
    this.searchView = searchView;
    this.slidingTabs = slidingTabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlobalsearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlobalsearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching happens separately, so this inflate
    // always yields the layout root.
    View root = inflater.inflate(R.layout.activity_globalsearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlobalsearchBinding bind(@NonNull View rootView) {
    int id;
    // Because id is overwritten before each lookup, the message names the first absent view. With
    // the banner and search view present but sliding_tabs absent, id equals R.id.sliding_tabs when
    // the break fires, and view_pager is never checked.
    missingId: {
      id = R.id.network_banner_under_tabs;
      NetworkPerformanceBanner networkBannerUnderTabs = ViewBindings.findChildViewById(rootView, id);
      if (networkBannerUnderTabs == null) {
        break missingId;
      }

      id = R.id.search_view;
      GlobalSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      TabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The constructor receives the views in field order; a root that is not a LinearLayout
      // throws ClassCastException.
      return new ActivityGlobalsearchBinding((LinearLayout) rootView, networkBannerUnderTabs,
          searchView, slidingTabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
