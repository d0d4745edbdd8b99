/*
 * Wraps the global_search layout. The root FrameLayout is exposed twice, as rootView and
 * globalSearchLayout, alongside two ImageButtons, an EditText and a plain View named tint. inflate
 * inflates the layout and calls bind. bind looks up the four children by id in a fixed order and
 * throws on the first one that is missing.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class GlobalSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton emptyTextBtn;

  @NonNull
  public final FrameLayout globalSearchLayout;

  @NonNull
  public final ImageButton searchArrowBackBtn;

  @NonNull
  public final EditText searchText;

  /**
   * Typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View tint;

  public GlobalSearchBinding(@NonNull FrameLayout rootView, @NonNull ImageButton emptyTextBtn,
      @NonNull FrameLayout globalSearchLayout, @NonNull ImageButton searchArrowBackBtn,
      @NonNull EditText searchText, @NonNull View tint) {
    this.rootView = rootView;
    this.emptyTextBtn = emptyTextBtn;
    this.globalSearchLayout = globalSearchLayout;
    this.searchArrowBackBtn = searchArrowBackBtn;
    this.searchText = searchText;
    this.tint = tint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.global_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order empty_text_btn, search_arrow_back_btn, search_text, tint. Each
    // break leaves id on the failing one; if search_text is absent, the message names search_text
    // and tint is never searched.
    missingId: {
      id = R.id.empty_text_btn;
      ImageButton emptyTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextBtn == null) {
        break missingId;
      }

      // The root itself is globalSearchLayout, so rootView and globalSearchLayout hold the same
      // object. It has no lookup and cannot be reported missing, but a root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout globalSearchLayout = (FrameLayout) rootView;

      id = R.id.search_arrow_back_btn;
      ImageButton searchArrowBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchArrowBackBtn == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tint;
      View tint = ViewBindings.findChildViewById(rootView, id);
      if (tint == null) {
        break missingId;
      }

      return new GlobalSearchBinding((FrameLayout) rootView, emptyTextBtn, globalSearchLayout,
          searchArrowBackBtn, searchText, tint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
