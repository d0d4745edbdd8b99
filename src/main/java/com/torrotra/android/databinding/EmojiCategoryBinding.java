/*
 * Wraps the emoji_category layout, whose root is a single ImageButton with no children to look up.
 * The binding's only reference is that root, reached through getRoot or the rootView field.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class EmojiCategoryBinding implements ViewBinding {
  @NonNull
  public final ImageButton rootView;

  public EmojiCategoryBinding(@NonNull ImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ImageButton itself, which bind can cast
    // directly.
    View root = inflater.inflate(R.layout.emoji_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiCategoryBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, a null view is rejected here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view that is not an ImageButton throws ClassCastException.
    return new EmojiCategoryBinding((ImageButton) rootView);
  }
}
