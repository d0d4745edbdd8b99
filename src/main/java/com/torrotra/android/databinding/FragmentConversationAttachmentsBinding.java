/*
 * Binds the fragment_conversation_attachments layout to typed fields: a LinearLayout root, three
 * ImageButtons and one plain View. The inflate overloads inflate the layout without attaching it,
 * add it to the parent when attachToParent is set, and finish in bind. bind resolves the four ids
 * one after another and throws on the first that has no matching view, so a partially bound object
 * is never returned.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class FragmentConversationAttachmentsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton attachCamera;

  @NonNull
  public final ImageButton attachFile;

  @NonNull
  public final ImageButton attachImage;

  /**
   * Declared as plain View, so any view type carrying the dismiss_view id is accepted, and only
   * its absence fails binding.
   */
  @NonNull
  public final View dismissView;

  public FragmentConversationAttachmentsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton attachCamera, @NonNull ImageButton attachFile,
      @NonNull ImageButton attachImage, @NonNull View dismissView) {
    this.rootView = rootView;
    this.attachCamera = attachCamera;
    this.attachFile = attachFile;
    this.attachImage = attachImage;
    this.dismissView = dismissView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root is detached, with its XML layout_
    // attributes left unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes the addView below throw, so callers that attach
    // must pass a parent.
    View root = inflater.inflate(R.layout.fragment_conversation_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationAttachmentsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id in "id".
    int id;
    missingId: {
      id = R.id.attach_camera;
      // The lookup returns the view typed as ImageButton, so a view with this id but another class
      // fails with ClassCastException rather than the missing-view exception.
      ImageButton attachCamera = ViewBindings.findChildViewById(rootView, id);
      if (attachCamera == null) {
        break missingId;
      }

      id = R.id.attach_file;
      ImageButton attachFile = ViewBindings.findChildViewById(rootView, id);
      if (attachFile == null) {
        break missingId;
      }

      id = R.id.attach_image;
      ImageButton attachImage = ViewBindings.findChildViewById(rootView, id);
      if (attachImage == null) {
        break missingId;
      }

      id = R.id.dismiss_view;
      View dismissView = ViewBindings.findChildViewById(rootView, id);
      if (dismissView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which holds only if the layout's top element is one.
      return new FragmentConversationAttachmentsBinding((LinearLayout) rootView, attachCamera,
          attachFile, attachImage, dismissView);
    }
    // id holds the last id tried. For example, when attach_file is missing the message names
    // attach_file, and attach_image and dismiss_view are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
