/*
 * Defines the calls the VIP list presenter makes on VipListFragment, plus a Proxy that the
 * presenter builds in its constructor. Each Proxy method turns its call into an object for the
 * inherited invoke. Argument-free calls use VipListMethod constants, and calls with a contact or
 * list wrap them in ContactViewAction or ContactListDispatcher with a fixed code.
 */
package com.torrotra.android.vip.viplist;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.create.ContactListDispatcher;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.notifications.ContactViewAction;

import java.util.List;

public interface VipListView extends IBaseView {

    void goToAddPeople();

    void goToVipListContactProfile(Contact contact);

    void onVipListContactsLoadFailed();

    void onVipListContactsLoaded(List<Contact> contacts);

    void onVipListContactsUpdateFailed();

    /**
     * Unlike the add-people view, this callback carries the refreshed list, which the fragment
     * loads into its adapter.
     */
    void onVipListContactsUpdated(List<Contact> contacts);

    final class Proxy extends IBaseView.Proxy<VipListView> implements VipListView {

        @Override
        public void goToAddPeople() {
            // GO_TO_ADD_PEOPLE has id 3, which takes the default branch of VipListMethod.invoke
            // and calls goToAddPeople on the target.
            invoke(VipListMethod.GO_TO_ADD_PEOPLE);
        }

        @Override
        public void goToVipListContactProfile(Contact contact) {
            invoke(new ContactViewAction(contact, 7));
        }

        @Override
        public void onVipListContactsLoadFailed() {
            invoke(VipListMethod.LOAD_FAILED);
        }

        @Override
        public void onVipListContactsLoaded(List<Contact> contacts) {
            invoke(new ContactListDispatcher(contacts, 25));
        }

        @Override
        public void onVipListContactsUpdateFailed() {
            invoke(VipListMethod.UPDATE_FAILED);
        }

        @Override
        public void onVipListContactsUpdated(List<Contact> contacts) {
            // Loaded and updated lists are wrapped the same way but with different fixed codes, so
            // each reaches its own view method.
            invoke(new ContactListDispatcher(contacts, 24));
        }

        @NonNull
        @Override
        public VipListView returnThis() {
            return this;
        }
    }
}
