/*
 * Typed holder for the conversation placeholder layout: a title, two subtitles and a
 * show-conversation button. bind looks up each view by resource ID under the given root and fails
 * with the resource name of the first view it cannot find. inflate adds the layout to a parent and
 * then binds against that same parent, so the parent becomes the binding's root. Fields are final
 * and are set once in the constructor.
 */
package com.torrotra.modules.ui.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.conversations.R;

import java.util.Objects;

public final class ViewConversationPlaceholderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView conversationPlaceholderBrowseConversationSubtitle;

  @NonNull
  public final TextView conversationPlaceholderCreateConversationSubtitle;

  @NonNull
  public final Button conversationPlaceholderShowConversationButton;

  @NonNull
  public final TextView conversationPlaceholderTitle;

  public ViewConversationPlaceholderBinding(@NonNull View rootView,
      @NonNull TextView conversationPlaceholderBrowseConversationSubtitle,
      @NonNull TextView conversationPlaceholderCreateConversationSubtitle,
      @NonNull Button conversationPlaceholderShowConversationButton,
      @NonNull TextView conversationPlaceholderTitle) {
    this.rootView = rootView;
    this.conversationPlaceholderBrowseConversationSubtitle = conversationPlaceholderBrowseConversationSubtitle;
    this.conversationPlaceholderCreateConversationSubtitle = conversationPlaceholderCreateConversationSubtitle;
    this.conversationPlaceholderShowConversationButton = conversationPlaceholderShowConversationButton;
    this.conversationPlaceholderTitle = conversationPlaceholderTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order inside the missingId block. The first null breaks out while id
   * still holds that view's ID, so only the first missing view is reported even when several are
   * absent.
   */
  @NonNull
  public static ViewConversationPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conversation_placeholder_browse_conversation_subtitle;
      TextView conversationPlaceholderBrowseConversationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationPlaceholderBrowseConversationSubtitle == null) {
        break missingId;
      }

      id = R.id.conversation_placeholder_create_conversation_subtitle;
      TextView conversationPlaceholderCreateConversationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationPlaceholderCreateConversationSubtitle == null) {
        break missingId;
      }

      id = R.id.conversation_placeholder_show_conversation_button;
      Button conversationPlaceholderShowConversationButton = ViewBindings.findChildViewById(rootView, id);
      if (conversationPlaceholderShowConversationButton == null) {
        break missingId;
      }

      id = R.id.conversation_placeholder_title;
      TextView conversationPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationPlaceholderTitle == null) {
        break missingId;
      }

      return new ViewConversationPlaceholderBinding(rootView, conversationPlaceholderBrowseConversationSubtitle,
          conversationPlaceholderCreateConversationSubtitle, conversationPlaceholderShowConversationButton,
          conversationPlaceholderTitle);
    }
    // Converts the remembered numeric ID into its full resource name (package:type/entry) for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parent must be non-null. inflate(int, ViewGroup) with a non-null root always attaches the
   * layout to it, and bind then searches the parent rather than the inflated view.
   */
  @NonNull
  public static ViewConversationPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_conversation_placeholder, parent);
    // Because parent is the root passed to bind, getRoot returns parent. The views are found among
    // whatever parent holds, including any children it had before this inflate.
    return ViewConversationPlaceholderBinding.bind(parent);
  }
}
