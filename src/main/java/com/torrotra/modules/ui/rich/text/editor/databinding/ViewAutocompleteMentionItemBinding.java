/*
 * Binds the view_autocomplete_mention_item layout: a ConstraintLayout root holding an avatar
 * ImagingView and three TextViews. inflate creates the root and passes it to bind. bind finds each
 * child by ID and, if any is absent, fails with the missing view's resource name, so a returned
 * binding has every field set.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.imaging.ImagingView;
import com.torrotra.modules.ui.rich.text.editor.R;

public final class ViewAutocompleteMentionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImagingView autocompleteMentionAvatar;

  @NonNull
  public final TextView autocompleteMentionExternal;

  @NonNull
  public final TextView autocompleteMentionSubtitle;

  @NonNull
  public final TextView autocompleteMentionTitle;

  public ViewAutocompleteMentionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImagingView autocompleteMentionAvatar,
      @NonNull TextView autocompleteMentionExternal,
      @NonNull TextView autocompleteMentionSubtitle,
      @NonNull TextView autocompleteMentionTitle) {
    this.rootView = rootView;
    this.autocompleteMentionAvatar = autocompleteMentionAvatar;
    this.autocompleteMentionExternal = autocompleteMentionExternal;
    this.autocompleteMentionSubtitle = autocompleteMentionSubtitle;
    this.autocompleteMentionTitle = autocompleteMentionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutocompleteMentionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutocompleteMentionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching lets the root get layout params suited to parent; it is
    // added explicitly only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_autocomplete_mention_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutocompleteMentionItemBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so after a break out of the block it still names the view that
    // was not found.
    int id;
    // Children are looked up in a fixed order and the first missing one ends the search; for
    // example, with the avatar present but the external label absent, id is left at
    // autocomplete_mention_external and the title is never searched.
    missingId: {
      id = R.id.autocomplete_mention_avatar;
      ImagingView autocompleteMentionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteMentionAvatar == null) {
        break missingId;
      }

      id = R.id.autocomplete_mention_external;
      TextView autocompleteMentionExternal = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteMentionExternal == null) {
        break missingId;
      }

      id = R.id.autocomplete_mention_subtitle;
      TextView autocompleteMentionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteMentionSubtitle == null) {
        break missingId;
      }

      id = R.id.autocomplete_mention_title;
      TextView autocompleteMentionTitle = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteMentionTitle == null) {
        break missingId;
      }

      return new ViewAutocompleteMentionItemBinding((ConstraintLayout) rootView,
          autocompleteMentionAvatar, autocompleteMentionExternal, autocompleteMentionSubtitle,
          autocompleteMentionTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
