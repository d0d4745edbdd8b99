/*
 * Wraps the emoji_item layout, whose root is an EmojiItemView with no children to resolve. The
 * binding exposes only that root, so bind does nothing beyond a null check and a cast.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;
import com.torrotra.emoji.EmojiItemView;

public final class EmojiItemBinding implements ViewBinding {
  @NonNull
  public final EmojiItemView rootView;

  public EmojiItemBinding(@NonNull EmojiItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EmojiItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the EmojiItemView root itself; adding it to parent is a
    // separate, optional step.
    View root = inflater.inflate(R.layout.emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiItemBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException with the message rootView before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Passing a view of another type throws ClassCastException; bind does no lookup to catch this
    // sooner.
    return new EmojiItemBinding((EmojiItemView) rootView);
  }
}
