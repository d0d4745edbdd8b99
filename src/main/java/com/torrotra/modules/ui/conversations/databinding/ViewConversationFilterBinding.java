/*
 * Binds the conversation filter chips: a chip group holding mentions and unread chips. Unlike
 * bindings that inflate a detached root, inflate adds the layout's views straight into the given
 * parent and then binds that parent, so the parent itself becomes rootView.
 */
package com.torrotra.modules.ui.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.torrotra.modules.ui.conversations.R;

import java.util.Objects;

public final class ViewConversationFilterBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whatever view bind received; this binding does not
   * create it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ChipGroup conversationFilterChipGroup;

  @NonNull
  public final Chip conversationFilterMentionsChip;

  @NonNull
  public final Chip conversationFilterUnreadChip;

  public ViewConversationFilterBinding(@NonNull View rootView,
      @NonNull ChipGroup conversationFilterChipGroup,
      @NonNull Chip conversationFilterMentionsChip,
      @NonNull Chip conversationFilterUnreadChip) {
    this.rootView = rootView;
    this.conversationFilterChipGroup = conversationFilterChipGroup;
    this.conversationFilterMentionsChip = conversationFilterMentionsChip;
    this.conversationFilterUnreadChip = conversationFilterUnreadChip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConversationFilterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here. Passing null fails at once with an NPE whose message is
    // parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to the non-null parent. Its return
    // value is not needed, because bind searches the parent.
    inflater.inflate(R.layout.view_conversation_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewConversationFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order: chip group, then mentions, then unread. The first absent view
      // is the one reported.
      id = R.id.conversation_filter_chip_group;
      ChipGroup conversationFilterChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (conversationFilterChipGroup == null) {
        break missingId;
      }

      id = R.id.conversation_filter_mentions_chip;
      Chip conversationFilterMentionsChip = ViewBindings.findChildViewById(rootView, id);
      if (conversationFilterMentionsChip == null) {
        break missingId;
      }

      id = R.id.conversation_filter_unread_chip;
      Chip conversationFilterUnreadChip = ViewBindings.findChildViewById(rootView, id);
      if (conversationFilterUnreadChip == null) {
        break missingId;
      }

      return new ViewConversationFilterBinding(rootView, conversationFilterChipGroup,
          conversationFilterMentionsChip, conversationFilterUnreadChip);
    }
    // The id left by the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
