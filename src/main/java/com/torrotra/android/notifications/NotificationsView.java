/*
 * Declares what the notifications presenter can ask of its screen, plus a Proxy that implements
 * every one of those calls. Each Proxy method wraps its arguments in a command object and hands it
 * to invoke, inherited from IBaseView.Proxy. A command's own invoke later receives the view
 * object, as ContactViewAction shows. The presenter's constructor passes a new Proxy to its base
 * class.
 */
package com.torrotra.android.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.bookmarks.ViewLoadedNotifier;
import com.torrotra.android.conversations.ConversationEntryCommand;
import com.torrotra.android.conversations.create.ContactListDispatcher;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.android.main.MainCallbacks;
import com.torrotra.android.utils.DialogUtil;

import java.util.List;

import app.work.ResultHandler;

public interface NotificationsView extends IBaseView {
    void onChannelMessagesLoaded(List<Message> messages, boolean isLoadingFinished);

    void onChannelMessagesLoadFailed();

    /**
     * Receives the merged, sorted list of MessageDetail and RequestedConnection items built by
     * NotificationsPresenter.displayCombinedList.
     */
    void displayData(List list);

    void showConnectionUpdateError();

    void onCurrentUserMissingCrossPodIMEntitlement(Contact contact);

    void onAnotherUserMissingCrossPodIMEntitlement(Contact contact);

    /**
     * A null messageId opens the stream without targeting a message, as onStreamCreated does.
     */
    void showConversation(String streamId, @Nullable String messageId);

    void showProfile(String userId);

    void showOpeningConversationError();

    /**
     * The listener's didConfirm and didCancel carry the user's answer. MessageThreadCallback
     * supplies a listener that joins the room on confirm.
     */
    void showJoinRoomConfirmation(DialogUtil.Listener listener);

    void showPost(String postId);

    final class Proxy extends IBaseView.Proxy<NotificationsView> implements NotificationsView {

        @Override
        public void onChannelMessagesLoadFailed() {
            // Calls without arguments pass constants from MainCallbacks instead of building a new
            // command.
            invoke(MainCallbacks.channelMessagesLoadFailed);
        }

        @Override
        public void showConnectionUpdateError() {
            invoke(MainCallbacks.showConnectionUpdateError);
        }

        @Override
        public void showConversation(String streamId, @Nullable String messageId) {
            invoke(new ConversationEntryCommand(streamId, messageId, 2));
        }

        @Override
        public void showProfile(String userId) {
            invoke(new ResultHandler(userId, 11));
        }

        @Override
        public void showPost(String postId) {
            invoke(new ResultHandler(postId, 10));
        }

        @Override
        public void showOpeningConversationError() {
            invoke(MainCallbacks.showOpeningConversationError);
        }

        @Override
        public void showJoinRoomConfirmation(DialogUtil.Listener listener) {
            invoke(new CallbackDispatcher(listener));
        }

        @Override
        public void onChannelMessagesLoaded(List<Message> messages, boolean isLoadingFinished) {
            invoke(new ViewLoadedNotifier(messages, isLoadingFinished, 2));
        }

        @Override
        public void displayData(List list) {
            invoke(new ContactListDispatcher(list, 11));
        }

        @Override
        public void onCurrentUserMissingCrossPodIMEntitlement(Contact contact) {
            // Codes 1 and 0 select the current-user and other-user entitlement cases in
            // ContactViewAction.invoke.
            invoke(new ContactViewAction(contact, 1));
        }

        @Override
        public void onAnotherUserMissingCrossPodIMEntitlement(Contact contact) {
            invoke(new ContactViewAction(contact, 0));
        }

        @NonNull
        @Override
        public NotificationsView returnThis() {
            // Returns the proxy itself, so callers get a NotificationsView whose calls go through
            // invoke.
            return this;
        }
    }
}
