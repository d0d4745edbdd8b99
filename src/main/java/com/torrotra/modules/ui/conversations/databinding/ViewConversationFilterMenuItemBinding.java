/*
 * Gives typed access to one filter menu item layout: a ConstraintLayout root holding a background
 * view and an icon. inflate creates the layout, optionally attaches it, and hands it to bind. bind
 * requires both children and throws an exception naming the first one that is absent.
 */
package com.torrotra.modules.ui.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.conversations.R;

public final class ViewConversationFilterMenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View conversationFilterMenuItemBackground;

  @NonNull
  public final ImageView conversationFilterMenuItemIcon;

  public ViewConversationFilterMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View conversationFilterMenuItemBackground,
      @NonNull ImageView conversationFilterMenuItemIcon) {
    this.rootView = rootView;
    this.conversationFilterMenuItemBackground = conversationFilterMenuItemBackground;
    this.conversationFilterMenuItemIcon = conversationFilterMenuItemIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConversationFilterMenuItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConversationFilterMenuItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as true needs a non-null parent, because the view is added to it by
    // hand after inflation.
    View root = inflater.inflate(R.layout.view_conversation_filter_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConversationFilterMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The background is checked before the icon, so if both are absent the background id is
      // reported.
      id = R.id.conversation_filter_menu_item_background;
      View conversationFilterMenuItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (conversationFilterMenuItemBackground == null) {
        break missingId;
      }

      id = R.id.conversation_filter_menu_item_icon;
      ImageView conversationFilterMenuItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversationFilterMenuItemIcon == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewConversationFilterMenuItemBinding((ConstraintLayout) rootView,
          conversationFilterMenuItemBackground, conversationFilterMenuItemIcon);
    }
    // getResourceName resolves the id of the failed lookup into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
