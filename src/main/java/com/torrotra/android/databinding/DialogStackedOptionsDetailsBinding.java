/*
 * Binds the dialog_stacked_options_details layout: a LinearLayout root holding three TextViews and
 * a RecyclerView. Both inflate overloads funnel into bind, which looks up the four children in a
 * fixed order and returns a binding holding them with the root. If any child cannot be found, no
 * binding is created, and bind throws with the first missing id's resource name.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class DialogStackedOptionsDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final TextView infoView;

  @NonNull
  public final RecyclerView optionsRecyclerView;

  /**
   * Fields are final and set only here, so a binding keeps referring to the same views for its
   * whole life.
   */
  public DialogStackedOptionsDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView footerView, @NonNull TextView headerView, @NonNull TextView infoView,
      @NonNull RecyclerView optionsRecyclerView) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.headerView = headerView;
    this.infoView = infoView;
    this.optionsRecyclerView = optionsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStackedOptionsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStackedOptionsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is given, but attaching is deferred to addView below.
    View root = inflater.inflate(R.layout.dialog_stacked_options_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStackedOptionsDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run footer_view, header_view, info_view, options_recycler_view. With header_view
      // and info_view both absent, the exception names header_view.
      id = R.id.footer_view;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.header_view;
      TextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.info_view;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.options_recycler_view;
      RecyclerView optionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecyclerView == null) {
        break missingId;
      }

      return new DialogStackedOptionsDetailsBinding((LinearLayout) rootView, footerView, headerView,
          infoView, optionsRecyclerView);
    }
    // getResourceName can itself throw if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
