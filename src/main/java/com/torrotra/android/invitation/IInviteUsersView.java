/*
 * Defines the view contract for the invite-users screen: search results, progress, errors,
 * success, invite button state, contact hint, permission requests and selected contacts. The
 * nested Proxy implements every method by packing the method's arguments into a small action
 * object and passing it to the inherited invoke.
 */
package com.torrotra.android.invitation;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BooleanViewSetter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.contentprovider.LocalContact;
import com.torrotra.android.conversations.create.ContactListDispatcher;
import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;

import java.util.List;

import app.tasks.ActionDispatcher;

import app.work.ResultHandler;

public interface IInviteUsersView extends IBaseView {
    void onSearchResults(String query, List<LocalContact> result);

    void showProgress(boolean show);

    void showError(String msg);

    void showSuccess();

    void setInviteButtonEnabled(boolean enabled);

    void updateContactHint(final boolean shouldShowContactHint);

    void requestPermissions(@NonNull final String[] permissions, final int requestCode);

    void onUpdateSelectedContacts(final List<LocalContact> contactsList);

    /**
     * Any method added to the view interface must also be added here, or the Proxy no longer
     * compiles, since it implements that interface.
     */
    final class Proxy extends IBaseView.Proxy<IInviteUsersView> implements IInviteUsersView {
        @Override
        public void onSearchResults(final String query, final List<LocalContact> result) {
            invoke(new ActionDispatcher(query, result));
        }

        @Override
        public void showProgress(final boolean show) {
            // The three boolean methods share this action class and differ only by the integer
            // passed with the value.
            invoke(new BooleanViewSetter(show, 11));
        }

        @Override
        public void showError(final String msg) {
            invoke(new ResultHandler(msg, 3));
        }

        @Override
        public void showSuccess() {
            // This method has no arguments, so a shared constant is passed instead of a new
            // object.
            invoke(DetailsCallbackDispatcher.SHOW_INVITE_SUCCESS);
        }

        @Override
        public void setInviteButtonEnabled(final boolean enabled) {
            invoke(new BooleanViewSetter(enabled, 13));
        }

        @Override
        public void updateContactHint(final boolean shouldShowContactHint) {
            invoke(new BooleanViewSetter(shouldShowContactHint, 12));
        }

        @Override
        public void requestPermissions(@NonNull final String[] permissions, final int requestCode) {
            invoke(new ViewCallInvoker(permissions, requestCode));
        }

        @Override
        public void onUpdateSelectedContacts(final List<LocalContact> contactsList) {
            invoke(new ContactListDispatcher(contactsList, 9));
        }

        @Override
        @NonNull
        public IInviteUsersView returnThis() {
            // Returns the proxy itself, typed as the view interface.
            return this;
        }
    }

}
