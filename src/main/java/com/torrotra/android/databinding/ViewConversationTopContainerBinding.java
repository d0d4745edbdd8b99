/*
 * Binds the filter view, network banner and sliding tabs of the view_conversation_top_container
 * layout. The layout is inflated directly into a required parent, which then serves as rootView.
 * bind looks up the three children beneath it and turns the tab view into a TabLayoutBinding.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.NetworkPerformanceBanner;
import com.torrotra.modules.ui.conversations.filter.ConversationFilterView;

public final class ViewConversationTopContainerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConversationFilterView conversationFilter;

  @NonNull
  public final NetworkPerformanceBanner networkBannerUnderTabs;

  /**
   * Not a view but a TabLayoutBinding, whose root and slidingTabs are both the found sliding_tabs
   * view.
   */
  @NonNull
  public final TabLayoutBinding slidingTabs;

  public ViewConversationTopContainerBinding(@NonNull View rootView,
      @NonNull ConversationFilterView conversationFilter,
      @NonNull NetworkPerformanceBanner networkBannerUnderTabs,
      @NonNull TabLayoutBinding slidingTabs) {
    this.rootView = rootView;
    this.conversationFilter = conversationFilter;
    this.networkBannerUnderTabs = networkBannerUnderTabs;
    this.slidingTabs = slidingTabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConversationTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated into parent and parent becomes the root, so a null parent is rejected
    // up front with the argument named.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing only parent makes the inflater attach the new views to it immediately.
    inflater.inflate(R.layout.view_conversation_top_container, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewConversationTopContainerBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.conversation_filter;
      ConversationFilterView conversationFilter = ViewBindings.findChildViewById(rootView, id);
      if (conversationFilter == null) {
        break missingId;
      }

      id = R.id.network_banner_under_tabs;
      NetworkPerformanceBanner networkBannerUnderTabs = ViewBindings.findChildViewById(rootView, id);
      if (networkBannerUnderTabs == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      // Kept as a plain View here; TabLayoutBinding.bind casts it to TabLayout, so a sliding_tabs
      // view of another type fails there with ClassCastException rather than through this method's
      // missing-ID path.
      View slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }
      TabLayoutBinding binding_slidingTabs = TabLayoutBinding.bind(slidingTabs);

      return new ViewConversationTopContainerBinding(rootView, conversationFilter,
          networkBannerUnderTabs, binding_slidingTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
