/*
 * Binds the activity_video_player layout: a LinearLayout root holding one FrameLayout found under
 * R.id.video_player_fragment. The inflate overloads create the layout and pass its root to bind.
 * bind either returns the binding or throws a NullPointerException naming the missing id.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Container looked up by id; bind builds no binding without it.
   */
  @NonNull
  public final FrameLayout videoPlayerFragment;

  public ActivityVideoPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout videoPlayerFragment) {
    this.rootView = rootView;
    this.videoPlayerFragment = videoPlayerFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind receives the layout's root and not the
    // parent. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.video_player_fragment;
      FrameLayout videoPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerFragment == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityVideoPlayerBinding((LinearLayout) rootView, videoPlayerFragment);
    }
    // Only reached by the break above, so id is R.id.video_player_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
