/*
 * Binds the signal_list_item layout: inflate inflates it and bind collects an avatar ImageView and
 * five TextViews from under the LinearLayout root. The binding is created only once all six are
 * found; the first missing one, in lookup order, is named in a NullPointerException instead.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class SignalListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dotSeparator;

  @NonNull
  public final TextView latestMessageSummary;

  @NonNull
  public final TextView prettyName;

  @NonNull
  public final TextView signalName;

  /**
   * Stores the given views without checking them; bind is the path that verifies each one exists
   * before calling this.
   */
  public SignalListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView date, @NonNull TextView dotSeparator,
      @NonNull TextView latestMessageSummary, @NonNull TextView prettyName,
      @NonNull TextView signalName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.date = date;
    this.dotSeparator = dotSeparator;
    this.latestMessageSummary = latestMessageSummary;
    this.prettyName = prettyName;
    this.signalName = signalName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signal_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalListItemBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up, reported if that view is missing.
    int id;
    // Each step sets id before searching, so when a search returns null the break leaves id naming
    // exactly that view; for example, a layout lacking dot_separator breaks after the third step
    // and the message names R.id.dot_separator.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dot_separator;
      TextView dotSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dotSeparator == null) {
        break missingId;
      }

      id = R.id.latest_message_summary;
      TextView latestMessageSummary = ViewBindings.findChildViewById(rootView, id);
      if (latestMessageSummary == null) {
        break missingId;
      }

      id = R.id.pretty_name;
      TextView prettyName = ViewBindings.findChildViewById(rootView, id);
      if (prettyName == null) {
        break missingId;
      }

      id = R.id.signal_name;
      TextView signalName = ViewBindings.findChildViewById(rootView, id);
      if (signalName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root is cast to LinearLayout, which fails
      // with a ClassCastException for any other root type.
      return new SignalListItemBinding((LinearLayout) rootView, avatar, date, dotSeparator,
          latestMessageSummary, prettyName, signalName);
    }
    // The message carries the full resource name, so the missing view can be matched to the layout
    // file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
