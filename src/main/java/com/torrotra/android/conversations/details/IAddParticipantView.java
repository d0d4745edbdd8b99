/*
 * Defines what the add-participant presenter can ask of its screen, along with a Proxy that
 * implements every call. Each Proxy method wraps its call and arguments in a lambda and passes it
 * to the invoke method inherited from IBaseView.Proxy, which performs the actual delivery to a
 * view. returnThis lets the generic base hand back the proxy typed as this interface.
 */
package com.torrotra.android.conversations.details;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;

import java.util.List;

public interface IAddParticipantView extends IBaseView {

    /**
     * Receives the contacts for whom the screen should offer to send connection requests.
     */
    void showRequestConnectionDialog(List<Contact> newlyConnectedContacts);

    /**
     * The count is the number of connection requests sent, for the confirmation text.
     */
    void showConnectionRequestsSentDialog(int count);

    /**
     * The flag tells the screen whether the loaded stream is external, so it can adapt before
     * contacts arrive.
     */
    void onStreamLoaded(boolean isExternal);

    void showProgressDialog(boolean show);

    void onContactsLoaded(final List<Contact> contacts);

    /**
     * The incoming and outgoing variants take the same list type and differ only in which pending
     * direction the dialog describes.
     */
    void showPendingIncomingConnectionDialog(final List<Contact> pendingConnectionContacts);

    void showPendingOutgoingConnectionDialog(final List<Contact> pendingConnectionContacts);

    /**
     * Carries how many requests failed plus a flag telling whether the failures were for pending
     * incoming connections.
     */
    void showConnectionRequestsFailedError(int numOfFailures, boolean isPendingIn);

    void onAddParticipantSuccess();

    /**
     * Gets back the participants that could not be added, so the screen can name them.
     */
    void onAddParticipantFailure(List<Contact> participants);

    /**
     * The message string is passed on unchanged for the screen to display.
     */
    void onAddParticipantMIMSuccess(String mimMessage);

    void setUpForThreadType(ConversationThread.ThreadType streamType);

    void onStreamHidden();

    /**
     * Every method captures its arguments by reference in the lambda, so a list passed in is the
     * same object the view later receives.
     */
    final class Proxy extends IBaseView.Proxy<IAddParticipantView> implements IAddParticipantView {

        @Override
        @NonNull
        public IAddParticipantView returnThis() {
            // Returning the proxy itself satisfies the base class's typed self-reference.
            return this;
        }

        @Override
        public void showRequestConnectionDialog(List<Contact> newlyConnectedContacts) {
            invoke(view -> view.showRequestConnectionDialog(newlyConnectedContacts));
        }

        @Override
        public void showConnectionRequestsSentDialog(int count) {
            invoke(view -> view.showConnectionRequestsSentDialog(count));
        }

        @Override
        public void onStreamLoaded(boolean isExternal) {
            invoke(view -> view.onStreamLoaded(isExternal));
        }

        @Override
        public void showProgressDialog(boolean show) {
            invoke(view -> view.showProgressDialog(show));
        }

        @Override
        public void onContactsLoaded(List<Contact> contacts) {
            invoke(view -> view.onContactsLoaded(contacts));
        }

        @Override
        public void showPendingIncomingConnectionDialog(List<Contact> pendingConnectionContacts) {
            invoke(view -> view.showPendingIncomingConnectionDialog(pendingConnectionContacts));
        }

        @Override
        public void showPendingOutgoingConnectionDialog(List<Contact> pendingConnectionContacts) {
            invoke(view -> view.showPendingOutgoingConnectionDialog(pendingConnectionContacts));
        }

        @Override
        public void showConnectionRequestsFailedError(int numOfFailures, boolean isPendingIn) {
            invoke(view -> view.showConnectionRequestsFailedError(numOfFailures, isPendingIn));
        }

        @Override
        public void onAddParticipantSuccess() {
            invoke(view -> view.onAddParticipantSuccess());
        }

        @Override
        public void onAddParticipantFailure(List<Contact> participants) {
            invoke(view -> view.onAddParticipantFailure(participants));
        }

        @Override
        public void onAddParticipantMIMSuccess(String mimMessage) {
            invoke(view -> view.onAddParticipantMIMSuccess(mimMessage));
        }

        @Override
        public void setUpForThreadType(ConversationThread.ThreadType streamType) {
            invoke(view -> view.setUpForThreadType(streamType));
        }

        @Override
        public void onStreamHidden() {
            invoke(view -> view.onStreamHidden());
        }
    }
}
