/*
 * Wraps the fragment_rtc layout, whose root FrameLayout is also exposed as rtcContent, so both
 * fields hold the same view. inflate inflates the layout and passes its root to bind, which does
 * no child lookups.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class FragmentRtcBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rtcContent;

  public FragmentRtcBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rtcContent) {
    this.rootView = rootView;
    this.rtcContent = rtcContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_rtc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRtcBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done: the root itself serves as rtcContent, so a root that is not a
    // FrameLayout fails here with ClassCastException.
    FrameLayout rtcContent = (FrameLayout) rootView;

    return new FragmentRtcBinding((FrameLayout) rootView, rtcContent);
  }
}
