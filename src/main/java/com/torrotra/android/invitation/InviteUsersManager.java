/*
 * Sends an invitation request for a list of local contacts through DataServer and subscribes a
 * Dispatcher built on this manager to the result. IOnUsersInvited declares the success and failure
 * callbacks.
 */
package com.torrotra.android.invitation;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.contentprovider.LocalContact;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.InviteUsersRequest;

import java.util.List;

import app.dispatch.Dispatcher;

public class InviteUsersManager extends NonObservingBaseManager<InviteUsersManager.IOnUsersInvited> {
    public interface IOnUsersInvited {
        void onInviteUsersSuccess();

        void onInviteUsersFail();
    }

    public InviteUsersManager() {
        super(IOnUsersInvited.class);
    }

    public void inviteContacts(List<LocalContact> localContacts) {
        DataServer.instance().execute(new InviteUsersRequest(localContacts)).subscribe(new Dispatcher(this));
    }
}
