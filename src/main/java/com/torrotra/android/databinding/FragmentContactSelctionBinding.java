/*
 * Binds the fragment_contact_selction layout, whose LinearLayout root holds a FrameLayout, a
 * Button and an ImageView, to typed fields. inflate inflates the layout detached, adds it to the
 * parent if asked, and then calls bind. bind finds the three children by id in a fixed order and
 * stops at the first absent one with an exception naming its id.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class FragmentContactSelctionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contactsSelectionFrame;

  @NonNull
  public final Button doneBtn;

  @NonNull
  public final ImageView removeButton;

  public FragmentContactSelctionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contactsSelectionFrame, @NonNull Button doneBtn,
      @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.contactsSelectionFrame = contactsSelectionFrame;
    this.doneBtn = doneBtn;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactSelctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactSelctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout parameters from
    // the parent, while the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_contact_selction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactSelctionBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id in "id".
    int id;
    missingId: {
      id = R.id.contacts_selection_frame;
      // ViewBindings.findChildViewById searches the root's children and their descendants rather
      // than the root itself, so an id set only on the root does not count.
      FrameLayout contactsSelectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (contactsSelectionFrame == null) {
        break missingId;
      }

      id = R.id.done_btn;
      Button doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // Every argument is non-null here because each null result broke out above, which matches
      // the @NonNull fields.
      return new FragmentContactSelctionBinding((LinearLayout) rootView, contactsSelectionFrame,
          doneBtn, removeButton);
    }
    // Example: a layout without done_btn leaves id at R.id.done_btn, so the message reports that
    // name even though contacts_selection_frame was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
