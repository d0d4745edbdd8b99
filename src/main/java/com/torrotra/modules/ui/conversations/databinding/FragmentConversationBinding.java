/*
 * Holds typed references to the views of the conversation fragment layout: a FrameLayout root, a
 * placeholder view and a RecyclerView. inflate creates the layout and delegates to bind, which
 * looks up each child by id and fails with an exception naming the first missing one.
 */
package com.torrotra.modules.ui.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.conversations.R;
import com.torrotra.modules.ui.conversations.placeholder.ConversationPlaceholderView;

public final class FragmentConversationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself here without a lookup, so this field can
   * never be reported missing.
   */
  @NonNull
  public final FrameLayout conversationsFragmentRoot;

  @NonNull
  public final ConversationPlaceholderView conversationsPlaceholder;

  @NonNull
  public final RecyclerView conversationsRecyclerView;

  public FragmentConversationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout conversationsFragmentRoot,
      @NonNull ConversationPlaceholderView conversationsPlaceholder,
      @NonNull RecyclerView conversationsRecyclerView) {
    this.rootView = rootView;
    this.conversationsFragmentRoot = conversationsFragmentRoot;
    this.conversationsPlaceholder = conversationsPlaceholder;
    this.conversationsRecyclerView = conversationsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent still supplies layout params. The view is
    // added afterwards only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to the view it was looking for and breaks out to the error
    // path below.
    missingId: {
      FrameLayout conversationsFragmentRoot = (FrameLayout) rootView;
      id = R.id.conversations_placeholder;
      ConversationPlaceholderView conversationsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (conversationsPlaceholder == null) {
        break missingId;
      }

      id = R.id.conversations_recycler_view;
      RecyclerView conversationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (conversationsRecyclerView == null) {
        break missingId;
      }

      return new FragmentConversationBinding((FrameLayout) rootView, conversationsFragmentRoot,
          conversationsPlaceholder, conversationsRecyclerView);
    }
    // Resolves the id of the failed lookup to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
