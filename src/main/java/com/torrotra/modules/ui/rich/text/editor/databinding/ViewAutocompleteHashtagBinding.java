/*
 * Binds the view_autocomplete_hashtag layout, whose root is itself a HashtagItemView, so there are
 * no children to look up. Both inflate overloads feed the inflated root into bind, which casts it
 * and stores it in both fields.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.modules.ui.rich.text.editor.R;
import com.torrotra.modules.ui.rich.text.editor.item.views.HashtagItemView;

import java.util.Objects;

public final class ViewAutocompleteHashtagBinding implements ViewBinding {
  @NonNull
  public final HashtagItemView rootView;

  /**
   * Same object as rootView, because bind passes the one cast root for both constructor arguments,
   * so text and getRoot() never differ.
   */
  @NonNull
  public final HashtagItemView text;

  public ViewAutocompleteHashtagBinding(@NonNull HashtagItemView rootView,
      @NonNull HashtagItemView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public HashtagItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutocompleteHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutocompleteHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater give the root layout params
    // suited to parent without adding it; adding happens only below, when asked.
    View root = inflater.inflate(R.layout.view_autocomplete_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutocompleteHashtagBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The cast throws ClassCastException if the layout's root is not a HashtagItemView, and no
    // child search is made.
    HashtagItemView text = (HashtagItemView) rootView;

    return new ViewAutocompleteHashtagBinding((HashtagItemView) rootView, text);
  }
}
