/*
 * Lists the callbacks the conversation members presenter sends to its screen, for loading,
 * removing users and ownership changes. The nested Proxy implements each one by wrapping the call
 * in a lambda for the inherited invoke, and ConversationMembersPresenter passes a Proxy to its
 * base class.
 */
package com.torrotra.android.conversations.details;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.StreamData;

public interface IConversationMembersView extends IBaseView {

    void onUserRemoved(boolean success);

    void onOwnershipChanged();

    void onRoomDetailsLoadFailed();

    void onUserRemoveFailed();

    /**
     * The stream is passed to the view exactly as the members manager delivered it.
     */
    void onRoomDetailsLoaded(StreamData stream);

    void onOwnershipChangeFailed();

    final class Proxy extends IBaseView.Proxy<IConversationMembersView> implements IConversationMembersView {

        @Override
        @NonNull
        public IConversationMembersView returnThis() {
            return this;
        }

        @Override
        public void onUserRemoved(boolean success) {
            invoke(view -> view.onUserRemoved(success));
        }

        @Override
        public void onOwnershipChanged() {
            invoke(view -> view.onOwnershipChanged());
        }

        @Override
        public void onRoomDetailsLoadFailed() {
            invoke(view -> view.onRoomDetailsLoadFailed());
        }

        @Override
        public void onUserRemoveFailed() {
            invoke(view -> view.onUserRemoveFailed());
        }

        @Override
        public void onRoomDetailsLoaded(StreamData stream) {
            invoke(view -> view.onRoomDetailsLoaded(stream));
        }

        @Override
        public void onOwnershipChangeFailed() {
            invoke(view -> view.onOwnershipChangeFailed());
        }
    }
}
