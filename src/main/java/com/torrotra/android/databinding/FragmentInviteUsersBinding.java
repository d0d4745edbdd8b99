/*
 * Holds typed references to the invite-users layout: a contact list and a token-entry field.
 * inflate builds the view tree and passes its root to bind. bind finds both children by ID, the
 * list first, and either returns the binding or throws a NullPointerException naming the missing
 * ID.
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

public final class FragmentInviteUsersBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so a root of any other type
   * fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView inviteUsersContacts;

  @NonNull
  public final ContactsCompletionView inviteUsersEditText;

  public FragmentInviteUsersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView inviteUsersContacts,
      @NonNull ContactsCompletionView inviteUsersEditText) {
    this.rootView = rootView;
    this.inviteUsersContacts = inviteUsersContacts;
    this.inviteUsersEditText = inviteUsersEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself, which bind needs. addView then attaches
    // it, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_invite_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteUsersBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // If both views are missing, the message names invite_users_contacts, since it is checked
    // first.
    missingId: {
      id = R.id.invite_users_contacts;
      RecyclerView inviteUsersContacts = ViewBindings.findChildViewById(rootView, id);
      if (inviteUsersContacts == null) {
        break missingId;
      }

      id = R.id.invite_users_edit_text;
      ContactsCompletionView inviteUsersEditText = ViewBindings.findChildViewById(rootView, id);
      if (inviteUsersEditText == null) {
        break missingId;
      }

      return new FragmentInviteUsersBinding((LinearLayout) rootView, inviteUsersContacts,
          inviteUsersEditText);
    }
    // Converts the failed integer ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
