/*
 * Binds the fragment_create_chat layout, a LinearLayout root holding a FrameLayout and a
 * GrowingAutoComplete, to typed fields. The inflate overloads inflate the layout without attaching
 * it, attach it when asked, and then call bind. bind finds both children by id in order and throws
 * an exception naming the first id that has no view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.toolbar.GrowingAutoComplete;

public final class FragmentCreateChatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contactsSelectionFrame;

  @NonNull
  public final GrowingAutoComplete growingAutoComplete;

  public FragmentCreateChatBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contactsSelectionFrame,
      @NonNull GrowingAutoComplete growingAutoComplete) {
    this.rootView = rootView;
    this.contactsSelectionFrame = contactsSelectionFrame;
    this.growingAutoComplete = growingAutoComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and skips resolving its layout_ attributes
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that attaching is done separately by addView. When
    // attaching, the parent argument must not be null.
    View root = inflater.inflate(R.layout.fragment_create_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateChatBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id in "id".
    int id;
    missingId: {
      id = R.id.contacts_selection_frame;
      // The search covers the root's children and their descendants, and a view with this id but a
      // type other than FrameLayout causes a ClassCastException.
      FrameLayout contactsSelectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (contactsSelectionFrame == null) {
        break missingId;
      }

      id = R.id.growing_auto_complete;
      GrowingAutoComplete growingAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (growingAutoComplete == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new FragmentCreateChatBinding((LinearLayout) rootView, contactsSelectionFrame,
          growingAutoComplete);
    }
    // id still holds whichever lookup failed. If contacts_selection_frame is missing, the message
    // names it and growing_auto_complete is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
