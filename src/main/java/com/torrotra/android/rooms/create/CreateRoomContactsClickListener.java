/*
 * Routes a click in the room-creation contact picker to the owner fragment's listener, either as a
 * dismissal or with the chosen contacts, and hides the keyboard afterwards. The integer kind given
 * at construction decides the route, so one class can serve several buttons.
 */
package com.torrotra.android.rooms.create;

import android.view.View;

import com.torrotra.android.views.contacts_selection.ContactsSelectionFragment;

public final class CreateRoomContactsClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; only 0 has its own branch, and every other value takes the confirm path
   * after the switch.
   */
  public final int kind;
  public final CreateRoomContactsFragment owner;
  @Override
  public final void onClick(View view) {
    CreateRoomContactsFragment fragment;
    ContactsSelectionFragment selectionFragment;
    int i;
    // kind 0 dismisses the picker, any other kind confirms the selected contacts
    switch(this.kind) {
      default: {
        break;
      }
      case 0: {
        fragment = this.owner;
        i = CreateRoomContactsFragment.defaultIndex;
        // The child fragment must already be attached under this tag, because the result is used
        // without a null check.
        selectionFragment = (ContactsSelectionFragment)fragment.getChildFragmentManager().findFragmentByTag("contacts_selection_fragment_tag");
        this.owner.listener.onDismiss();
        // The keyboard is hidden only after the listener has been notified; the confirm path below
        // does the same.
        selectionFragment.dismissSoftKeyboard();
        return;
      }
    }
    fragment = this.owner;
    i = CreateRoomContactsFragment.defaultIndex;
    selectionFragment = (ContactsSelectionFragment)fragment.getChildFragmentManager().findFragmentByTag("contacts_selection_fragment_tag");
    // The selection is read at click time, so it reflects whatever the picker holds at that
    // moment.
    this.owner.listener.onContactsSelected(selectionFragment.getSelectedContacts());
    selectionFragment.dismissSoftKeyboard();
  }
  public CreateRoomContactsClickListener(CreateRoomContactsFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }
}
