/*
 * Gives typed access to the fragment_add_participant layout: a LinearLayout root with a
 * ContactsCompletionView for entering contacts and a RecyclerView listing them for selection.
 * inflate builds the layout and passes its root to bind, which looks both children up by ID
 * beneath the root. bind either returns a binding with both references set or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.tokenedittext.ContactsCompletionView;

public final class FragmentAddParticipantBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ContactsCompletionView contactsCompletion;

  @NonNull
  public final RecyclerView contactsSelectionList;

  /**
   * Stores the three views unchecked; presence is guaranteed only when the instance comes from
   * bind.
   */
  public FragmentAddParticipantBinding(@NonNull LinearLayout rootView,
      @NonNull ContactsCompletionView contactsCompletion,
      @NonNull RecyclerView contactsSelectionList) {
    this.rootView = rootView;
    this.contactsCompletion = contactsCompletion;
    this.contactsSelectionList = contactsSelectionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the returned view is the LinearLayout root; parent only
    // informs its layout params unless attachToParent adds it.
    View root = inflater.inflate(R.layout.fragment_add_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddParticipantBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // contacts_completion is searched before contacts_selection_list, so if both are absent only
    // the completion view is named.
    missingId: {
      id = R.id.contacts_completion;
      // The declared type is ContactsCompletionView; a view of another type under this ID throws
      // ClassCastException instead of taking the missing-view path.
      ContactsCompletionView contactsCompletion = ViewBindings.findChildViewById(rootView, id);
      if (contactsCompletion == null) {
        break missingId;
      }

      id = R.id.contacts_selection_list;
      RecyclerView contactsSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (contactsSelectionList == null) {
        break missingId;
      }

      // Casting the root last means a non-LinearLayout root fails only after both children were
      // found.
      return new FragmentAddParticipantBinding((LinearLayout) rootView, contactsCompletion,
          contactsSelectionList);
    }
    // Builds the message from the resource name of the ID that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
