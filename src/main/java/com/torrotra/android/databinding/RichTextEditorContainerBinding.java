/*
 * Binds the rich_text_editor_container layout by inflating its views straight into a
 * caller-supplied parent. The binding's root is therefore the parent itself, not a new view. After
 * inflating, bind finds a FragmentContainerView and a ConversationToolbar under that root, and
 * throws, naming the first one it cannot find. Because the root is kept as a plain View, any
 * container type works and no cast is needed.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.toolbar.ConversationToolbar;

import java.util.Objects;

public final class RichTextEditorContainerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FragmentContainerView richTextEditorFragmentContainerView;

  @NonNull
  public final ConversationToolbar richTextEditorViewLegacy;

  public RichTextEditorContainerBinding(@NonNull View rootView,
      @NonNull FragmentContainerView richTextEditorFragmentContainerView,
      @NonNull ConversationToolbar richTextEditorViewLegacy) {
    this.rootView = rootView;
    this.richTextEditorFragmentContainerView = richTextEditorFragmentContainerView;
    this.richTextEditorViewLegacy = richTextEditorViewLegacy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RichTextEditorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are attached directly to it. Unlike the
    // other bindings, there is no overload without a parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null parent, so the views land inside parent, and
    // the returned view is not needed.
    inflater.inflate(R.layout.rich_text_editor_container, parent);
    // Binds against parent rather than a new root, so getRoot hands back the caller's own
    // container and both lookups search beneath it.
    return bind(parent);
  }

  @NonNull
  public static RichTextEditorContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Checks the fragment container first, then the toolbar. If only the toolbar is absent, id
    // holds R.id.rich_text_editor_view_legacy when the block is left.
    missingId: {
      id = R.id.rich_text_editor_fragment_container_view;
      FragmentContainerView richTextEditorFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (richTextEditorFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.rich_text_editor_view_legacy;
      ConversationToolbar richTextEditorViewLegacy = ViewBindings.findChildViewById(rootView, id);
      if (richTextEditorViewLegacy == null) {
        break missingId;
      }

      return new RichTextEditorContainerBinding(rootView, richTextEditorFragmentContainerView,
          richTextEditorViewLegacy);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
