/*
 * Defines what CreateConversationPresenter can ask of the fragment: showing progress, dialogs,
 * toasts and results, and pushing the cross-pod configuration and start-button state. The nested
 * Proxy is the object the presenter actually holds. Each of its methods wraps the call in a lambda
 * passed to invoke from IBaseView.Proxy, which applies it to the attached view.
 */
package com.torrotra.android.conversations.create;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;

import java.util.List;

public interface ICreateConversationView extends IBaseView {
    /**
     * Receives the created or existing stream, which the fragment forwards to its host.
     */
    void onStreamCreated(StreamData streamData);

    /**
     * The status is either the server code or a code set by CreateStreamManager: -777 for the pod
     * limit, -100 for a failed request or key fetch.
     */
    void onStreamCreatedError(int status);

    void setCrossPodConfiguration(BlockedParticipantHandler.ConversationCrossPodConfiguration crossPodConfiguration);

    void refreshStartButtonEnabledStatus();

    void showPendingOutgoingConnectionDialog(List<Contact> contacts);

    void showRequestConnectionsDialog(List<Contact> contacts);

    void showPendingIncomingConnectionDialog(List<Contact> contacts);

    /**
     * True when more than one contact is selected.
     */
    void showProgressCreateMIMDialog(boolean forMultipleContacts);

    void dismissProgressCreateMIMDialog();

    void onConnectionVerificationFailed();

    /**
     * Called once for each successful connection request, with the user id to drop from the
     * selection.
     */
    void onUserRequestSuccessful(String userId);

    /**
     * remainingFailedRequests is the failed count of the finished batch; isAllRequestsError is
     * true when every request in it failed.
     */
    void showConnectionRequestsFailedError(int remainingFailedRequests, boolean isAllRequestsError);

    void showConnectionRequestsSentDialog(int numRequests);

    /**
     * Each lambda captures its arguments, so the values travel with the call to whichever view
     * invoke applies it to.
     */
    final class Proxy extends IBaseView.Proxy<ICreateConversationView> implements ICreateConversationView {
        @Override
        public void dismissProgressCreateMIMDialog() {
            invoke(view -> view.dismissProgressCreateMIMDialog());
        }

        @Override
        public void onConnectionVerificationFailed() {
            invoke(view -> view.onConnectionVerificationFailed());
        }

        @Override
        public void onStreamCreated(StreamData streamData) {
            invoke(view -> view.onStreamCreated(streamData));
        }

        @Override
        public void onStreamCreatedError(int status) {
            invoke(view -> view.onStreamCreatedError(status));
        }

        @Override
        public void onUserRequestSuccessful(String userId) {
            invoke(view -> view.onUserRequestSuccessful(userId));
        }

        @Override
        public void refreshStartButtonEnabledStatus() {
            invoke(view -> view.refreshStartButtonEnabledStatus());
        }

        @NonNull
        @Override
        public ICreateConversationView returnThis() {
            return this;
        }

        @Override
        public void setCrossPodConfiguration(BlockedParticipantHandler.ConversationCrossPodConfiguration crossPodConfiguration) {
            invoke(view -> view.setCrossPodConfiguration(crossPodConfiguration));
        }

        @Override
        public void showConnectionRequestsFailedError(int remainingFailedRequests, boolean isAllRequestsError) {
            invoke(view -> view.showConnectionRequestsFailedError(remainingFailedRequests, isAllRequestsError));
        }

        @Override
        public void showConnectionRequestsSentDialog(int numRequests) {
            invoke(view -> view.showConnectionRequestsSentDialog(numRequests));
        }

        @Override
        public void showPendingIncomingConnectionDialog(List<Contact> contacts) {
            invoke(view -> view.showPendingIncomingConnectionDialog(contacts));
        }

        @Override
        public void showPendingOutgoingConnectionDialog(List<Contact> contacts) {
            invoke(view -> view.showPendingOutgoingConnectionDialog(contacts));
        }

        @Override
        public void showProgressCreateMIMDialog(boolean forMultipleContacts) {
            invoke(view -> view.showProgressCreateMIMDialog(forMultipleContacts));
        }

        @Override
        public void showRequestConnectionsDialog(List<Contact> contacts) {
            invoke(view -> view.showRequestConnectionsDialog(contacts));
        }
    }
}
