/*
 * Presenter for the VIP list screen. It registers with VipListManager while a view is attached and
 * passes load, remove and failure results to the view. Contact lists are sorted by pretty name
 * before the view sees them. Navigation requests from the fragment's click handlers are routed
 * back through the view, so they reach the screen by way of its proxy.
 */
package com.torrotra.android.vip.viplist;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.vip.VipListManager;

import java.util.Collections;
import java.util.List;

class VipListPresenter extends BasePresenter<VipListView> implements VipListManager.Listener {

    public VipListManager vipListManager = new VipListManager();

    public VipListPresenter() {
        super(new VipListView.Proxy());
    }

    @Override
    public void dropView() {
        // The listener is removed before the view is dropped, so manager callbacks stop reaching
        // this presenter.
        vipListManager.removeListener(this);
        super.dropView();
    }

    public void goToAddPeople() {
        getView().goToAddPeople();
    }

    public void goToVipListContactProfile(Contact contact) {
        getView().goToVipListContactProfile(contact);
    }

    public void loadVipListContacts() {
        vipListManager.loadVipListContacts();
    }

    @Override
    public void onVipListContactsLoadFailed() {
        getView().onVipListContactsLoadFailed();
    }

    @Override
    public void onVipListContactsLoaded(List<Contact> contacts) {
        // Sorts the manager's list in place before forwarding it. For example, "Bob", "alice",
        // "Carl" becomes "Bob", "Carl", "alice", because the comparison is case-sensitive.
        Collections.sort(contacts, PrettyNameComparator.BY_PRETTY_NAME);
        getView().onVipListContactsLoaded(contacts);
    }

    @Override
    public void onVipListContactsUpdateFailed() {
        getView().onVipListContactsUpdateFailed();
    }

    @Override
    public void onVipListContactsUpdated(List<Contact> contacts) {
        // Applies the same in-place sort after a removal, so the adapter always gets name order.
        Collections.sort(contacts, PrettyNameComparator.BY_PRETTY_NAME);
        getView().onVipListContactsUpdated(contacts);
    }

    public void removeVipListContact(Contact contact) {
        // The fragment refreshes or shows a failure toast only when the matching listener callback
        // arrives.
        vipListManager.removeVipListContact(contact);
    }

    @Override
    public void takeView(@NonNull VipListView view) {
        // The view is set before listening starts, so manager callbacks have a view to report to.
        super.takeView(view);
        vipListManager.addListener(this);
    }
}
