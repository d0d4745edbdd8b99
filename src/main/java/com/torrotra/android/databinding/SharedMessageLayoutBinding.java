/*
 * Binds the shared_message_layout layout, a LinearLayout root holding an AttachmentsPreviewView
 * and two TextViews. inflate builds the view tree and calls bind, which finds the three child
 * views by id in order and stops at the first missing one with a NullPointerException naming it;
 * otherwise it returns a binding whose final fields point at those views.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;

public final class SharedMessageLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A project view type rather than a framework widget, so the layout must declare this id on that
   * class or one extending it, or the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final AttachmentsPreviewView sharedMessageAttachments;

  @NonNull
  public final TextView sharedMessageBody;

  @NonNull
  public final TextView sharedMessageName;

  public SharedMessageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AttachmentsPreviewView sharedMessageAttachments, @NonNull TextView sharedMessageBody,
      @NonNull TextView sharedMessageName) {
    this.rootView = rootView;
    this.sharedMessageAttachments = sharedMessageAttachments;
    this.sharedMessageBody = sharedMessageBody;
    this.sharedMessageName = sharedMessageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shared_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedMessageLayoutBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up, reported if that view is missing.
    int id;
    // The three lookups run in the order attachments, body, name; if several views are missing,
    // only the first in that order is reported.
    missingId: {
      id = R.id.shared_message_attachments;
      AttachmentsPreviewView sharedMessageAttachments = ViewBindings.findChildViewById(rootView, id);
      if (sharedMessageAttachments == null) {
        break missingId;
      }

      id = R.id.shared_message_body;
      TextView sharedMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (sharedMessageBody == null) {
        break missingId;
      }

      id = R.id.shared_message_name;
      TextView sharedMessageName = ViewBindings.findChildViewById(rootView, id);
      if (sharedMessageName == null) {
        break missingId;
      }

      return new SharedMessageLayoutBinding((LinearLayout) rootView, sharedMessageAttachments,
          sharedMessageBody, sharedMessageName);
    }
    // Reached only by a break, so id is the id of the view just found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
