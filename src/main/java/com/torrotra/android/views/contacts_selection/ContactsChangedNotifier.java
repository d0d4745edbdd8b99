package com.torrotra.android.views.contacts_selection;

import com.torrotra.android.core.api.coreObjects.Contact;

/**
 * Posted to the main looper. It reads the fragment's selected contacts and configuration when it
 * runs, not when it was created.
 */
public final class ContactsChangedNotifier implements Runnable {
    public static final int ACTION_ADD = 0;
    public static final int ACTION_REMOVE = 1;
    public final int action;
    /**
     * Keeps the fragment referenced until the runnable has run.
     */
    public final ContactsSelectionFragment fragment;
    public final Contact contact;

    public ContactsChangedNotifier(final ContactsSelectionFragment fragment, final Contact c, final int action) {
        this.action = action;
        this.fragment = fragment;
        this.contact = c;
    }

    @Override
    public void run() {
        switch (this.action) {
            case ACTION_ADD:
                for (ContactsSelectionFragment.IOnContactsChangedListener listener : this.fragment.contactsChangedListeners) {
                    listener.onContactAdded(this.fragment.getSelectedContacts(), this.contact, this.fragment.getCrossPodConfiguration());
                }
                break;
            // Every action other than ACTION_ADD is treated as a removal.
            default:
                for (ContactsSelectionFragment.IOnContactsChangedListener listener : this.fragment.contactsChangedListeners) {
                    listener.onContactRemoved(this.fragment.getSelectedContacts(), this.contact);
                }
                break;
        }

    }
}
