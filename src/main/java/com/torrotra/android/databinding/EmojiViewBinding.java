/*
 * Gives typed access to the emoji_view layout, whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. The parent therefore becomes the
 * binding's root, and bind searches it for the ViewPager emojisPager and the LinearLayout
 * emojisTab. No inflate without a parent exists, and no attachToParent choice is offered.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.torrotra.android.R;

public final class EmojiViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ViewPager emojisPager;

  @NonNull
  public final LinearLayout emojisTab;

  public EmojiViewBinding(@NonNull View rootView, @NonNull ViewPager emojisPager,
      @NonNull LinearLayout emojisTab) {
    // rootView is typed as plain View because it is whatever container the layout was inflated
    // into.
    this.rootView = rootView;
    this.emojisPager = emojisPager;
    this.emojisTab = emojisTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory here; a null parent throws NullPointerException with the message parent
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout to parent, so the returned view is parent and
    // is not used; bind is given parent instead.
    inflater.inflate(R.layout.emoji_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EmojiViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The pager is looked up before the tab strip, so when both are missing the message names
    // emojis_pager.
    missingId: {
      id = R.id.emojis_pager;
      ViewPager emojisPager = ViewBindings.findChildViewById(rootView, id);
      if (emojisPager == null) {
        break missingId;
      }

      id = R.id.emojis_tab;
      LinearLayout emojisTab = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab == null) {
        break missingId;
      }

      // No cast is made, so any View containing both children binds successfully.
      return new EmojiViewBinding(rootView, emojisPager, emojisTab);
    }
    // Reports the ID that was being searched for when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
