/*
 * Contract between CreateRoomPresenter and its screen: the presenter calls these methods to update
 * the selection, the create button, focus state and dialogs. The nested Proxy is what the
 * presenter gives its base class; it does not reach a view directly but wraps each call's
 * arguments in an action object, or names a ViewActionMethod constant, and passes it to the
 * inherited invoke. UIState lists the focus states that applyUIState receives.
 */
package com.torrotra.android.rooms.create;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BooleanViewSetter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.ConversationsViewCallback;
import com.torrotra.android.conversations.ViewCommand;
import com.torrotra.android.conversations.create.ContactListDispatcher;
import com.torrotra.android.conversations.create.StreamEventDispatcher;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.android.posts.ProfanityViolationProxy;

import dispatch.IntViewAction;
import viewactions.ViewActionMethod;

import java.util.List;
import java.util.Map;

public interface ICreateRoomView extends IBaseView {

    void setSelectedContacts(@NonNull List<Contact> contacts);

    void setCreateEnabled(boolean isEnabled);

    void applyUIState(@NonNull ICreateRoomView.UIState state);

    /**
     * Receives the highlighted text and the detected word from a failed room-name profanity check.
     */
    void showRoomNameProfanityViolation(@NonNull Spanned sb, @NonNull String detectedBadWord, int length);

    void showEmojiBanViolationDialog();

    void showPublicRoomConfirmationDialog(boolean allowMessaging, boolean allowCopy);

    /**
     * Keys are lower-cased company names and values keep a display spelling, one entry per
     * company.
     */
    void showExternalRoomConfirmationDialog(final boolean allowCopy, @NonNull Map<String, String> externalCompanies);

    void showCreatingRoomDialog();

    void hideCreatingRoomDialog();

    void showRequestingConnectionsDialog();

    /**
     * The three connection dialogs match the non-empty lists checked in the presenter's
     * onConnectionsVerified, one dialog per call.
     */
    void showPendingConnectionDialog(@NonNull List<Contact> pendingConnections);

    void showRequestConnectionDialog(@NonNull List<Contact> requestConnections);

    void showPendingOutgoingConnectionDialog(@NonNull List<Contact> pendingOutgoingConnections);

    /**
     * Gets the number of requests sent, which equals the batch size when this is called.
     */
    void showConnectionRequestsSentDialog(int numRequested);

    void hideRequestingConnectionsDialog();

    /**
     * allFailed is true only when no request in the batch succeeded.
     */
    void showConnectionRequestsFailedError(int failedCount, boolean allFailed);

    /**
     * name is null when connection verification failed before creation.
     */
    void showCreateRoomError(@Nullable String name, boolean isMember);

    void onCreatedRoom(@NonNull StreamData streamData);

    /**
     * Focus states; DEFAULT is the start state, and back press in the presenter returns to it.
     */
    enum UIState {
        DEFAULT,
        ROOM_NAME_FOCUSED,
        CONTACT_LIST_FOCUSED
    }

    /**
     * Turns each view call into an action passed to invoke instead of calling a view.
     */
    final class Proxy extends IBaseView.Proxy<ICreateRoomView> implements ICreateRoomView {
        @Override
        public void setSelectedContacts(@NonNull List<Contact> contacts) {
            // ContactListDispatcher is built with a different int in each of the four contact-list
            // methods here.
            invoke(new ContactListDispatcher(contacts, 17));
        }

        @Override
        public void setCreateEnabled(boolean isEnabled) {
            invoke(new BooleanViewSetter(isEnabled, 16));
        }

        @Override
        public void applyUIState(@NonNull UIState state) {
            invoke(new CallbackDispatcher(state));
        }

        @Override
        public void showRoomNameProfanityViolation(@NonNull Spanned sb, @NonNull String detectedBadWord, int startIndex) {
            invoke(new ProfanityViolationProxy(sb, detectedBadWord, startIndex, 2));
        }

        @Override
        public void showEmojiBanViolationDialog() {
            // Calls without arguments pass a ViewActionMethod constant instead of building an
            // action object.
            invoke(ViewActionMethod.SHOW_EMOJI_BAN_VIOLATION_DIALOG);
        }

        @Override
        public void showPublicRoomConfirmationDialog(boolean allowMessaging, boolean allowCopy) {
            invoke(new PublicRoomConfirmationMethod(allowMessaging, allowCopy));
        }

        @Override
        public void showExternalRoomConfirmationDialog(boolean allowCopy, @NonNull Map<String, String> externalCompanies) {
            // ConversationsViewCallback serves two methods, built here from a boolean and a map
            // and in showCreateRoomError from a string and a boolean.
            invoke(new ConversationsViewCallback(allowCopy, externalCompanies));
        }

        @Override
        public void showCreatingRoomDialog() {
            invoke(ViewActionMethod.SHOW_CREATING_ROOM_DIALOG);
        }

        @Override
        public void hideCreatingRoomDialog() {
            invoke(ViewActionMethod.HIDE_CREATING_ROOM_DIALOG);
        }

        @Override
        public void showRequestingConnectionsDialog() {
            invoke(ViewActionMethod.SHOW_REQUESTING_CONNECTIONS_DIALOG);
        }

        @Override
        public void showConnectionRequestsSentDialog(int numRequested) {
            invoke(new IntViewAction(numRequested, 9));
        }

        @Override
        public void hideRequestingConnectionsDialog() {
            invoke(ViewActionMethod.HIDE_REQUESTING_CONNECTIONS_DIALOG);
        }

        @Override
        public void showConnectionRequestsFailedError(int failedCount, boolean allFailed) {
            invoke(new ViewCommand(failedCount, allFailed, 3));
        }

        @Override
        public void showCreateRoomError(@Nullable String name, boolean isMember) {
            invoke(new ConversationsViewCallback(name, isMember));
        }

        @Override
        public void onCreatedRoom(@NonNull StreamData streamData) {
            invoke(new StreamEventDispatcher(streamData, 6));
        }

        @Override
        public void showPendingOutgoingConnectionDialog(@NonNull List<Contact> pendingOutgoingConnections) {
            invoke(new ContactListDispatcher(pendingOutgoingConnections, 14));
        }

        @Override
        public void showRequestConnectionDialog(@NonNull List<Contact> requestConnections) {
            invoke(new ContactListDispatcher(requestConnections, 16));
        }

        @Override
        public void showPendingConnectionDialog(@NonNull List<Contact> pendingConnections) {
            invoke(new ContactListDispatcher(pendingConnections, 15));
        }

        @NonNull
        @Override
        public ICreateRoomView returnThis() {
            return this;
        }
    }
}
