/*
 * Binds the dialog_bottom_stacked_options layout: a LinearLayout root with a RecyclerView and a
 * TextView title as required children. inflate turns the layout into views and passes the root to
 * bind, which resolves the two children in order and returns them in a new binding. The
 * RecyclerView is only exposed; no adapter or layout manager is set here.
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

public final class DialogBottomStackedOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView optionsRecyclerView;

  @NonNull
  public final TextView title;

  public DialogBottomStackedOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView optionsRecyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.optionsRecyclerView = optionsRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomStackedOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomStackedOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is created detached. When attachToParent is true, the root is added to parent
    // afterward, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_bottom_stacked_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomStackedOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // options_recycler_view is checked first, so if both children are missing, the exception
      // names it rather than title.
      id = R.id.options_recycler_view;
      RecyclerView optionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogBottomStackedOptionsBinding((LinearLayout) rootView, optionsRecyclerView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
