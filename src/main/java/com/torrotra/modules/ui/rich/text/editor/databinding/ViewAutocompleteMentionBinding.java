/*
 * Binds the view_autocomplete_mention layout, whose root is a MentionItemView with no children the
 * binding needs to reach. The inflate overloads inflate the layout and pass its root to bind,
 * which only checks it for null and casts it.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.modules.ui.rich.text.editor.R;
import com.torrotra.modules.ui.rich.text.editor.item.views.MentionItemView;

import java.util.Objects;

public final class ViewAutocompleteMentionBinding implements ViewBinding {
  @NonNull
  public final MentionItemView rootView;

  public ViewAutocompleteMentionBinding(@NonNull MentionItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MentionItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutocompleteMentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutocompleteMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets the root take layout params
    // suited to parent; it is added only on the next line, when attachToParent is true.
    View root = inflater.inflate(R.layout.view_autocomplete_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutocompleteMentionBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the layout's root is some other view class.
    return new ViewAutocompleteMentionBinding((MentionItemView) rootView);
  }
}
