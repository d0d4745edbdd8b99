/*
 * Binds the dialog_bottom_stacked_options_row layout, a RelativeLayout holding two ImageViews and
 * a TextView, to typed fields. Inflation and binding are split, so a row view created elsewhere
 * can be wrapped with bind alone. Either path ends with bind checking all three ids before
 * constructing the instance.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class DialogBottomStackedOptionsRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  /**
   * No checks happen here; calling the constructor directly skips the existence checks that bind
   * performs.
   */
  public DialogBottomStackedOptionsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checked, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.checked = checked;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomStackedOptionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomStackedOptionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_stacked_options_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomStackedOptionsRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order checked, icon, text, and the first one missing decides which id
      // the exception reports.
      id = R.id.checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even when all three
      // children were found.
      return new DialogBottomStackedOptionsRowBinding((RelativeLayout) rootView, checked, icon,
          text);
    }
    // Reached only through a break, with id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
