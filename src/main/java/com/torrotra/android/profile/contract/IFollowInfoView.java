/*
 * Defines what the follow-list screen must offer its presenter. It can begin loading, show a
 * loaded contact list or a load failure, refresh a row after a follow change, and hand out the
 * FollowInfoManager that performs the requests. The nested Proxy implements each call by passing
 * an action object to the inherited invoke; the object is either built from the call's arguments
 * or taken from MainCallbacks.
 */
package com.torrotra.android.profile.contract;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.create.ContactListDispatcher;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.invitation.ViewCallInvoker;
import com.torrotra.android.main.MainCallbacks;
import com.torrotra.android.profile.followinfo.FollowInfoManager;

import java.util.List;

public interface IFollowInfoView extends IBaseView {

    void startLoading();

    void onContactListLoad(List<Contact> contacts);

    void onContactListLoadFail();

    /**
     * itemPosition is the adapter row whose follow state changed, and the status says which way it
     * changed.
     */
    void onFollowStatusChanged(FollowingStatus followingStatus, int itemPosition);

    /**
     * The presenter registers itself on this manager and sends every follow request through it.
     */
    FollowInfoManager getNetworkManager();

    enum FollowingStatus {
        FOLLOWING,
        UNFOLLOWING
    }

    /**
     * FollowInfoPresenter is constructed with an instance of this class. getNetworkManager is the
     * only method here that returns invoke's result, and it passes null as the second argument.
     */
    final class Proxy extends IBaseView.Proxy<IFollowInfoView> implements IFollowInfoView {
        @Override
        @NonNull
        public IFollowInfoView returnThis() {
            return this;
        }

        @Override
        public FollowInfoManager getNetworkManager() {
            return invoke(MainCallbacks.getNetworkManager, null);
        }

        @Override
        public void onContactListLoad(List<Contact> contacts) {
            // The contact list travels inside a ContactListDispatcher together with a fixed int;
            // IRoomListView reuses the same class with a different int.
            invoke(new ContactListDispatcher(contacts, 12));
        }

        @Override
        public void onContactListLoadFail() {
            invoke(MainCallbacks.contactListLoadFail);
        }

        @Override
        public void onFollowStatusChanged(FollowingStatus followingStatus, int itemPosition) {
            invoke(new ViewCallInvoker(followingStatus, itemPosition));
        }

        @Override
        public void startLoading() {
            invoke(MainCallbacks.startLoading);
        }
    }
}
