/*
 * Presenter for choosing contacts to add to the VIP list. It keeps the chosen contacts in a list
 * and switches the view's save button on or off as that list changes. It runs people searches and
 * shows results only for the latest query. It forwards VIP list load and update outcomes from
 * VipListManager to the view. Listeners on both managers are registered in takeView and removed in
 * dropView, so callbacks reach this presenter only while a view is attached.
 */
package com.torrotra.android.vip.addpeople;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.android.vip.VipListManager;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.ArrayList;
import java.util.List;

class VipListAddPeoplePresenter extends BasePresenter<VipListAddPeopleView> implements
        ContactSearchManager.IContactSearchListener, VipListManager.Listener {

    /**
     * Contacts picked so far. This list is what addContactsToVipList sends, and onContactClick
     * checks it to decide between add and remove.
     */
    public List<Contact> contacts = new ArrayList<>();
    /**
     * Latest non-blank trimmed query, or null before the first search. Because query.equals(null)
     * is false, search results that arrive before any search are ignored.
     */
    public String searchQuery;

    public VipListManager vipListManager = new VipListManager();
    public ContactSearchManager contactSearchManager = new ContactSearchManager();

    public VipListAddPeoplePresenter() {
        super(new VipListAddPeopleView.Proxy());
    }

    public void addContact(Contact contact) {
        // No duplicate check here, so the same contact can be added twice if this is called
        // directly.
        contacts.add(contact);
        getView().setSaveEnableSave(true);
    }

    public void addContactsToVipList() {
        // Sends the whole selection. The outcome comes back through onVipListContactsUpdated or
        // onVipListContactsUpdateFailed.
        vipListManager.addVipListContacts(contacts);
    }

    @Override
    public void dropView() {
        // Listeners are removed before the view is dropped, so manager callbacks no longer reach
        // this presenter afterwards.
        contactSearchManager.removeListener(this);
        vipListManager.removeListener(this);
        super.dropView();
    }

    public void initialLoad() {
        vipListManager.loadVipListContacts();
    }

    public void onContactClick(Contact contact) {
        // Membership uses Contact.equals. A selected contact is routed to the view's
        // removeContact, and any other contact to addContact.
        if (contacts.contains(contact)) {
            getView().removeContact(contact);
        } else {
            getView().addContact(contact);
        }
    }

    @Override
    public void onSearchFinished(@NonNull String query, @NonNull List<Contact> contacts, @Nullable ExecutionTrace trace) {
        // Drops results for older queries. For example, after searching "ann" and then "anna",
        // results for "ann" that arrive late do not match searchQuery and are discarded. The
        // parameter contacts shadows the selection field and holds the search results.
        if (query.equals(searchQuery)) {
            getView().onSearchFinished(contacts);
        }
    }

    @Override
    public void onVipListContactsLoadFailed() {
        getView().onVipListContactsLoadFailed();
    }

    @Override
    public void onVipListContactsLoaded(List<Contact> contacts) {
        getView().onVipListContactsLoaded(contacts);
    }

    @Override
    public void onVipListContactsUpdateFailed() {
        getView().onVipListContactsUpdateFailed();
    }

    @Override
    public void onVipListContactsUpdated(List<Contact> contacts) {
        // The updated list is not passed on, because this view's method takes no arguments.
        getView().onVipListContactsUpdated();
    }

    public void removeContact(Contact contact) {
        // Removes only the first equal entry. Save stays enabled while anything remains. For
        // example, removing the single picked contact empties the list and disables save.
        contacts.remove(contact);
        getView().setSaveEnableSave(!contacts.isEmpty());
    }

    public void search(String query) {
        // Trimming means "  " becomes empty and is ignored, and searchQuery keeps its previous
        // value.
        query = query.trim();
        if (!query.isEmpty()) {
            searchQuery = query;
            contactSearchManager.peopleSearchV2(query, false, false);
        }
    }

    @Override
    public void takeView(@NonNull VipListAddPeopleView view) {
        // The view is set before the listeners are registered, so any callback that follows
        // registration has a view to report to.
        super.takeView(view);
        vipListManager.addListener(this);
        contactSearchManager.addListener(this);
    }
}
