/*
 * Feeds the contact-selection view either a default contact list or search results. The
 * constructor registers the presenter with a ContactSearchManager and a ContactInfoUpdateManager.
 * loadDefaultContacts builds the default list once, merging in pre-typed contacts, shows it and
 * asks for refreshed contact info. The refresh result replaces the list when non-empty. search
 * stores the current query and detaches the info-update listener, and onSearchFinished shows only
 * results whose search text still equals that query.
 */
package com.torrotra.android.views.contacts_selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.search.ContactInfoUpdateManager;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Presenter that manages the logic for ContactsSelection screen.
 * It extends BasePresenter and implements some interfaces so it can notify the View about the events.
 */
public class ContactsSelectionPresenter extends BasePresenter<IContactsSelectionView> implements
        ContactInfoUpdateManager.IContactsUpdateInfoListener, ContactSearchManager.IContactSearchListener {

    public ContactSearchManager searchManager;
    public String query;
    public List<Contact> defaultContacts;
    public ContactInfoUpdateManager contactInfoUpdateManager;

    public ContactsSelectionPresenter() {
        super(new IContactsSelectionView.Proxy());
        searchManager = new ContactSearchManager();
        searchManager.addListener(this);
        contactInfoUpdateManager = new ContactInfoUpdateManager();
        contactInfoUpdateManager.addListener(this);
    }

    @Nullable
    public String getQuery() {
        return query;
    }

    public void loadDefaultContacts(@NonNull final Contact[] preTypedContacts) {
        // The null guard makes the load happen once per presenter; later calls from onResume are
        // ignored.
        if (defaultContacts == null) {
            defaultContacts = DataServer.instance().getIMContacts(true);

            // Adding the already typed contacts
            for (final Contact user : preTypedContacts) {
                boolean isThere = false;
                for (int i = 0; i < defaultContacts.size(); i++) {
                    final Contact defaultContact = defaultContacts.get(i);

                    // Matching is by user id, so getUserId must be non-null on the default
                    // contacts.
                    if (defaultContact.getUserId().equals(user.getUserId())){
                        isThere = true;
                        break;
                    }
                }
                if (!isThere){
                    // Missing contacts go to the front in reverse order: pre-typed [A, B] both
                    // absent gives [B, A, defaults...]. A duplicate of A later in the array is
                    // found once the first A is inserted, so it is skipped.
                    defaultContacts.add(0,user);
                }

            }

            final List<String> contactsIds = new ArrayList<>();
            for (final Contact contact : defaultContacts) {
                contactsIds.add(contact.getUserId());
            }

            contactInfoUpdateManager.updateContactInfo(contactsIds);
            // The merged list is shown right away, before the info refresh answers.
            getView().setAdapterItens(defaultContacts);
        }
    }

    @Override
    public void onContactsUpdateFailed() {
        getView().setAdapterItens(defaultContacts);
    }

    @Override
    public void onContactsUpdateSuccess(@NonNull List<Contact> contacts) {
        // An empty refresh is ignored, keeping the list already shown.
        if (contacts.size() > 0) {
            defaultContacts = contacts;
            getView().setAdapterItens(defaultContacts);
        }
    }

    @Override
    public void onSearchFinished(@NonNull String search, @NonNull List<Contact> contacts, @Nullable ExecutionTrace trace) {
        // Detached so a late info-update callback cannot overwrite the search results. Nothing
        // here adds it back.
        contactInfoUpdateManager.removeListener(this);
        // Drops stale results. After typing "ann" then "anna", a result for "ann" arriving late is
        // ignored, and with a null query no result matches.
        if (search.equals(query)) {
            getView().setAdapterItens(contacts);
        }
    }

    public void search(@Nullable final String query) {
        this.query = query;
        contactInfoUpdateManager.removeListener(this);
        // Null and empty queries both fall back to the default list.
        if (StringUtils.isNotEmpty(query)) {
            searchManager.peopleSearchV2(this.query, false, true);
        } else {
            getView().setAdapterItens(defaultContacts);
        }
    }
}
