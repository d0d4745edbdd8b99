/*
 * Receives the outcome of a contact search: the contacts found, or the throwable that made the
 * search fail.
 */
package com.torrotra.android.views.presentationml.javascriptbridge.actions.searchforcontacts;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Contact;

import java.util.List;

/**
 * Listener for searchForContacts method
 */
public interface SearchForContactsListener {
    void onSuccess(@NonNull List<Contact> contacts);

    void onError(@NonNull Throwable error);
}
