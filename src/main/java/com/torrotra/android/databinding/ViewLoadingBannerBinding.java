/*
 * Gives typed access to the loading banner layout: an ImageButton, a ProgressBar and a TextView
 * inside a RelativeLayout root. The root is also exposed as loadingBannerContainer, so both fields
 * refer to one object. Inflation feeds into bind, which looks up the three children and throws,
 * naming the ID, at the first one absent.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ViewLoadingBannerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton loadingBannerButton;

  /**
   * Same object as rootView; bind assigns the cast root here rather than looking it up.
   */
  @NonNull
  public final RelativeLayout loadingBannerContainer;

  @NonNull
  public final ProgressBar loadingBannerProgressBar;

  @NonNull
  public final TextView loadingBannerTextView;

  public ViewLoadingBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton loadingBannerButton, @NonNull RelativeLayout loadingBannerContainer,
      @NonNull ProgressBar loadingBannerProgressBar, @NonNull TextView loadingBannerTextView) {
    this.rootView = rootView;
    this.loadingBannerButton = loadingBannerButton;
    this.loadingBannerContainer = loadingBannerContainer;
    this.loadingBannerProgressBar = loadingBannerProgressBar;
    this.loadingBannerTextView = loadingBannerTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_loading_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBannerBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Checks run button, progress bar, text view; e.g. with the progress bar absent the message
    // names loading_banner_progress_bar and the text view is never looked up.
    missingId: {
      id = R.id.loading_banner_button;
      ImageButton loadingBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingBannerButton == null) {
        break missingId;
      }

      // No lookup and no id update here: the container is the root itself, so it cannot be
      // missing, though a root that is not a RelativeLayout throws ClassCastException at this
      // cast.
      RelativeLayout loadingBannerContainer = (RelativeLayout) rootView;

      id = R.id.loading_banner_progress_bar;
      ProgressBar loadingBannerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBannerProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_banner_text_view;
      TextView loadingBannerTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingBannerTextView == null) {
        break missingId;
      }

      return new ViewLoadingBannerBinding((RelativeLayout) rootView, loadingBannerButton,
          loadingBannerContainer, loadingBannerProgressBar, loadingBannerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
