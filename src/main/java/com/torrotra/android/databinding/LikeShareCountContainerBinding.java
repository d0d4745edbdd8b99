/*
 * Binds the LinearLayout root of the like_share_count_container layout to three TextViews: a like
 * count, a separator and a share count. Both inflate overloads create the layout and pass the
 * result to bind, which also accepts a view that is already inflated. bind finds the three text
 * views in a fixed order and throws on the first one absent, so the fields are never null in a
 * returned binding. Setting the counts' text is up to the caller.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class LikeShareCountContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView likeCount;

  /**
   * Held like the two counts, so code that shows or hides either count can reach the separator
   * through the same binding.
   */
  @NonNull
  public final TextView likeShareCountSeparator;

  @NonNull
  public final TextView shareCount;

  /**
   * Assigns the four views as given. Presence is checked in bind, not here.
   */
  public LikeShareCountContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView likeCount, @NonNull TextView likeShareCountSeparator,
      @NonNull TextView shareCount) {
    this.rootView = rootView;
    this.likeCount = likeCount;
    this.likeShareCountSeparator = likeShareCountSeparator;
    this.shareCount = shareCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeShareCountContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached and its layout_
    // attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeShareCountContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the new root itself. A separate addView
    // below does the attaching when asked, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.like_share_count_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeShareCountContainerBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Because id is reassigned just before each lookup, breaking out of this block leaves it
    // naming the one missing view. The first absent view in the order like_count, separator,
    // share_count is the one reported.
    missingId: {
      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_share_count_separator;
      TextView likeShareCountSeparator = ViewBindings.findChildViewById(rootView, id);
      if (likeShareCountSeparator == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root has a different
      // type.
      return new LikeShareCountContainerBinding((LinearLayout) rootView, likeCount,
          likeShareCountSeparator, shareCount);
    }
    // The numeric id becomes its package:id/entry resource name so the exception says which child
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
