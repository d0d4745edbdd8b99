/*
 * Binds the signal_message_row layout, a LinearLayout root holding an AttachmentsPreviewView, an
 * avatar ImageView and four TextViews. inflate inflates the layout and hands its root to bind,
 * which looks up the six child views in order, throwing a NullPointerException that names the
 * first one absent and otherwise returning a binding holding all of them in final fields.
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
import com.torrotra.android.attachments.AttachmentsPreviewView;

public final class SignalMessageRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AttachmentsPreviewView attachments;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dotSeparator;

  @NonNull
  public final TextView prettyName;

  public SignalMessageRowBinding(@NonNull LinearLayout rootView,
      @NonNull AttachmentsPreviewView attachments, @NonNull ImageView avatar,
      @NonNull TextView body, @NonNull TextView date, @NonNull TextView dotSeparator,
      @NonNull TextView prettyName) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.avatar = avatar;
    this.body = body;
    this.date = date;
    this.dotSeparator = dotSeparator;
    this.prettyName = prettyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalMessageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalMessageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout params but not attached; it is added by
    // hand only when attachToParent is true, so parent may be null only when that flag is false.
    View root = inflater.inflate(R.layout.signal_message_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalMessageRowBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up, reported if that view is missing.
    int id;
    // Six lookups fill the locals in order; the labeled break skips the return and drops to the
    // exception code, which reads id to learn which lookup failed.
    missingId: {
      id = R.id.attachments;
      // The lookup searches the views below rootView rather than rootView itself, so these ids
      // must belong to descendants of the root.
      AttachmentsPreviewView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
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

      id = R.id.pretty_name;
      TextView prettyName = ViewBindings.findChildViewById(rootView, id);
      if (prettyName == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another type throws ClassCastException here, after
      // every child was found.
      return new SignalMessageRowBinding((LinearLayout) rootView, attachments, avatar, body, date,
          dotSeparator, prettyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
