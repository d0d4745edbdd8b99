/*
 * Binds the contact_selction_internal layout, a LinearLayout root holding a ContactsCompletionView
 * and a RecyclerView, into final typed fields. Both inflate overloads end in bind. bind finds the
 * two children by id and throws a NullPointerException naming the first missing one rather than
 * returning a partial binding.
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

public final class ContactSelctionInternalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The view with this id must be a ContactsCompletionView or a subclass. Otherwise the assignment
   * in bind throws ClassCastException, since the generic lookup only checks the type there.
   */
  @NonNull
  public final ContactsCompletionView contactsCompletion;

  @NonNull
  public final RecyclerView contactsSelectionList;

  public ContactSelctionInternalBinding(@NonNull LinearLayout rootView,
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
  public static ContactSelctionInternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSelctionInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attachment is done below, only when requested, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_selction_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSelctionInternalBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // contacts_completion is checked first. If both children are missing, id stays at
    // contacts_completion and only that name appears in the exception.
    missingId: {
      id = R.id.contacts_completion;
      ContactsCompletionView contactsCompletion = ViewBindings.findChildViewById(rootView, id);
      if (contactsCompletion == null) {
        break missingId;
      }

      id = R.id.contacts_selection_list;
      RecyclerView contactsSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (contactsSelectionList == null) {
        break missingId;
      }

      // Reached only when both views were found. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ContactSelctionInternalBinding((LinearLayout) rootView, contactsCompletion,
          contactsSelectionList);
    }
    // Converts the id to its package:id/entry name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
