/*
 * Defines the calls the add-people presenter makes on its screen, plus a Proxy implementation that
 * the presenter owns. Each Proxy method packs its call into an object and passes it to the
 * inherited invoke. Argument-free calls reuse the shared VipListAddPeopleMethod constants. Calls
 * with data wrap it in a ContactViewAction, ContactListDispatcher or BooleanViewSetter, each given
 * a fixed integer code.
 */
package com.torrotra.android.vip.addpeople;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BooleanViewSetter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.create.ContactListDispatcher;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.notifications.ContactViewAction;

import java.util.List;

public interface VipListAddPeopleView extends IBaseView {

    void addContact(Contact contact);

    void onSearchFinished(List<Contact> contacts);

    void onVipListContactsLoadFailed();

    void onVipListContactsLoaded(List<Contact> contacts);

    void onVipListContactsUpdateFailed();

    void onVipListContactsUpdated();

    void removeContact(Contact contact);

    /**
     * Turns the save button on or off. The presenter passes true after an add, and after a remove
     * passes whether any selection is left.
     */
    void setSaveEnableSave(boolean enableSave);

    /**
     * Implements the view interface so the presenter can call it like a real view. Each call
     * becomes an object handed to invoke instead of going to a concrete screen directly.
     */
    final class Proxy extends IBaseView.Proxy<VipListAddPeopleView> implements VipListAddPeopleView {

        @Override
        public void addContact(Contact contact) {
            // The contact and a fixed code are wrapped so that invoke can dispatch the call later.
            invoke(new ContactViewAction(contact, 6));
        }

        @Override
        public void onSearchFinished(List<Contact> contacts) {
            invoke(new ContactListDispatcher(contacts, 22));
        }

        @Override
        public void onVipListContactsLoadFailed() {
            // Uses the shared constant, whose invoke calls onVipListContactsLoadFailed on the
            // target.
            invoke(VipListAddPeopleMethod.LOAD_FAILED);
        }

        @Override
        public void onVipListContactsLoaded(List<Contact> contacts) {
            invoke(new ContactListDispatcher(contacts, 23));
        }

        @Override
        public void onVipListContactsUpdateFailed() {
            invoke(VipListAddPeopleMethod.UPDATE_FAILED);
        }

        @Override
        public void onVipListContactsUpdated() {
            // UPDATED has id 3, which falls to the default branch of VipListAddPeopleMethod.invoke
            // and calls onVipListContactsUpdated.
            invoke(VipListAddPeopleMethod.UPDATED);
        }

        @Override
        public void removeContact(Contact contact) {
            invoke(new ContactViewAction(contact, 5));
        }

        @Override
        public void setSaveEnableSave(boolean enable) {
            invoke(new BooleanViewSetter(enable, 19));
        }

        @NonNull
        @Override
        public VipListAddPeopleView returnThis() {
            return this;
        }
    }
}
