/*
 * Declares the one view call the presenter makes, setting the list's contacts, plus a Proxy that
 * forwards that call through IBaseView.Proxy's invoke.
 */
package com.torrotra.android.views.contacts_selection;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.create.ContactListDispatcher;
import com.torrotra.android.core.api.coreObjects.Contact;

import java.util.List;

public interface IContactsSelectionView extends IBaseView {
    void setAdapterItens(@NonNull final List<Contact> items);

    final class Proxy extends IBaseView.Proxy<IContactsSelectionView> implements IContactsSelectionView {

        @Override
        public void setAdapterItens(@NonNull final List<Contact> items) {
            // The items list is handed to the dispatcher as given.
            invoke(new ContactListDispatcher(items, 21));
        }

        @Override
        public @NonNull
        IContactsSelectionView returnThis() {
            // The proxy itself serves as the view object the base proxy expects.
            return this;
        }

    }
}
