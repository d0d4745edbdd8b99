/*
 * Wraps the fragment_video_player layout. The root FrameLayout is exposed twice, as rootView and
 * videoPlayerFragment, alongside a loading ProgressBar and an ExoPlayer PlayerView. inflate
 * inflates the layout and calls bind. bind checks loading_view and then video_view, and throws for
 * the first one that is absent.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.torrotra.android.R;

public final class FragmentVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final FrameLayout videoPlayerFragment;

  @NonNull
  public final PlayerView videoView;

  public FragmentVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingView, @NonNull FrameLayout videoPlayerFragment,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.videoPlayerFragment = videoPlayerFragment;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that lookup's id. If loading_view is found but
    // video_view is not, id is R.id.video_view when the break runs, so the message names
    // video_view.
    missingId: {
      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root itself is videoPlayerFragment, so it needs no lookup and can never be reported
      // missing. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout videoPlayerFragment = (FrameLayout) rootView;

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentVideoPlayerBinding((FrameLayout) rootView, loadingView,
          videoPlayerFragment, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
