/*
 * Holds the logic of the new-chat screen and reaches the fragment only through
 * ICreateConversationView, using a Proxy handed to BasePresenter. Adding or removing a contact
 * recomputes a cross-pod configuration. Start shows a progress dialog and asks ConnectionsManager
 * to verify connections; the result either leads to a dialog or to CreateStreamManager.createMIM.
 * The constructor registers the presenter as listener on both managers, and stream results reach
 * the view after the progress dialog is dismissed. Three counters track a batch of connection
 * requests, so that a single summary appears when the last reply arrives.
 */
package com.torrotra.android.conversations.create;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.contacts.BlockedParticipantHandler.ConversationCrossPodConfiguration;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.notifications.ConnectionsManager;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContactUtils;

import java.util.List;

public class CreateConversationPresenter extends BasePresenter<ICreateConversationView>
        implements CreateStreamManager.ICreateStreamManagerListener, ConnectionsManager.IConnectionsManagerListener {

    /**
     * Both managers are created in the constructor with this presenter as listener, so their
     * callbacks come back here.
     */
    public CreateStreamManager streamManager;
    public ConnectionsManager connectionsManager;

    /**
     * These counters are reset by requestConnections and advanced by onRequestConnectSent; a
     * summary is shown when sentRequests reaches totalRequests.
     */
    public int totalRequests;
    public int sentRequests;
    public int successfulRequests;

    public CreateConversationPresenter() {
        // Every getView() call goes through this proxy, which forwards it to the attached view via
        // invoke.
        super(new ICreateConversationView.Proxy());
        this.streamManager = new CreateStreamManager();
        this.streamManager.addListener(this);

        this.connectionsManager = new ConnectionsManager();
        this.connectionsManager.addListener(this);
    }

    /**
     * A cross-pod contact gives XPOD. A same-pod contact without external IM gives NON_XPOD. A
     * same-pod contact with external IM enabled leaves the result UNDETERMINED.
     */
    public static ConversationCrossPodConfiguration determineCrossPodConfiguration(Contact contact) {
        boolean isDifferentPod = contact.getCrossPod();

        if (isDifferentPod) {
            return ConversationCrossPodConfiguration.XPOD_CONVERSATION;
        } else if (!contact.isExternalIMEnabled()) {
            return ConversationCrossPodConfiguration.NON_XPOD_CONVERSATION;
        } else {
            return ConversationCrossPodConfiguration.UNDETERMINED_CONVERSATION;
        }
    }

    public static ConversationCrossPodConfiguration podConfigurationBasedOnCurrentUserContact() {
        Contact currentUserContact = ContactUtils.getCurrentUserContact();
        return determineCrossPodConfiguration(currentUserContact);
    }

    /**
     * Refines the configuration with the new contact, then has the view apply it and check the
     * start button again.
     */
    public void onContactAdded(List<Contact> contacts,
                               Contact contact,
                               ConversationCrossPodConfiguration crossPodConfiguration) {
        crossPodConfiguration = podConfigurationAfterContactAdded(contact, crossPodConfiguration);
        getView().setCrossPodConfiguration(crossPodConfiguration);
        getView().refreshStartButtonEnabledStatus();
    }

    public void onContactRemoved(List<Contact> contacts) {
        getView().setCrossPodConfiguration(podConfigurationAfterContactRemoved(contacts));
        getView().refreshStartButtonEnabledStatus();
    }

    public void onStartClicked(List<Contact> contacts) {
        // More than one contact selects the multi-party progress text.
        getView().showProgressCreateMIMDialog(contacts.size() > 1);
        connectionsManager.verifyUserConnections(contacts);
    }

    /**
     * The counters are reset before sending so onRequestConnectSent can tell when this batch ends;
     * for example, 3 contacts set totalRequests to 3. An empty list sends nothing, so no summary
     * appears.
     */
    public void requestConnections(List<Contact> contacts) {
        // Request connections
        totalRequests = contacts.size();
        sentRequests = 0;
        successfulRequests = 0;

        for (Contact contact : contacts) {
            connectionsManager.makeConnectionRequest(contact.getUserId());
        }
    }

    public ConversationCrossPodConfiguration podConfigurationAfterContactAdded(Contact contact, ConversationCrossPodConfiguration crossPodConfiguration) {
        // Adding a contact never changes a configuration that is already decided; only
        // UNDETERMINED is resolved by the new contact. Example: UNDETERMINED plus a cross-pod
        // contact gives XPOD, while NON_XPOD stays NON_XPOD whatever is added.
        if (crossPodConfiguration == ConversationCrossPodConfiguration.UNDETERMINED_CONVERSATION) {
            // if still undetermined, then this is / can be a X-POD conversation
            return determineCrossPodConfiguration(contact);
        }

        return crossPodConfiguration;
    }

    /**
     * Removal cannot be undone step by step, so the configuration is rebuilt from the current
     * user, and the first remaining contact that decides it wins. Example: with the user
     * UNDETERMINED and remaining contacts [same-pod with external IM, cross-pod], the second
     * contact gives XPOD. An empty list leaves the user's value.
     */
    public ConversationCrossPodConfiguration podConfigurationAfterContactRemoved(List<Contact> contacts) {
        // current => from current user
        ConversationCrossPodConfiguration currentCrossPodConfiguration = podConfigurationBasedOnCurrentUserContact();
        for (int i = 0; currentCrossPodConfiguration == ConversationCrossPodConfiguration.UNDETERMINED_CONVERSATION && i < contacts.size(); ++i) {
            currentCrossPodConfiguration = determineCrossPodConfiguration(contacts.get(i));
        }
        return currentCrossPodConfiguration;
    }

    @Override
    public void takeView(@NonNull ICreateConversationView view) {
        super.takeView(view);
    }

    @Override
    public void onStreamCreated(@NonNull StreamData streamData) {
        getView().dismissProgressCreateMIMDialog();
        getView().onStreamCreated(streamData);
    }

    @Override
    public void onStreamCreatedError(@NonNull List<String> requestedUserIds, int statusCode) {
        getView().dismissProgressCreateMIMDialog();
        getView().onStreamCreatedError(statusCode);
    }

    @Override
    public void onConnectionVerificationFailed() {
        getView().dismissProgressCreateMIMDialog();
        getView().onConnectionVerificationFailed();
    }

    @Override
    public void onConnectionsVerified(@NonNull List<Contact> needConnectionRequest,
                                      @NonNull List<Contact> readyToUse,
                                      @NonNull List<Contact> pendingIncomingRequest,
                                      @NonNull List<Contact> pendingOutgoingRequest) {
        // Precedence runs pending outgoing, then need-request, then pending incoming. Only when
        // all three are empty is the chat created with readyToUse, and the progress dialog then
        // stays up until the stream result arrives.
        if (!pendingOutgoingRequest.isEmpty()) {
            getView().dismissProgressCreateMIMDialog();
            getView().showPendingOutgoingConnectionDialog(pendingOutgoingRequest);
        } else if (!needConnectionRequest.isEmpty()) {
            getView().dismissProgressCreateMIMDialog();
            getView().showRequestConnectionsDialog(needConnectionRequest);
        } else if (!pendingIncomingRequest.isEmpty()) {
            getView().dismissProgressCreateMIMDialog();
            getView().showPendingIncomingConnectionDialog(pendingIncomingRequest);
        } else {
            streamManager.createMIM(readyToUse);
        }
    }

    @Override
    public void onReceivedConnections(@Nullable String userId, List<RequestedConnection> connections, boolean fromNetwork) {

    }

    @Override
    public void onRequestConnectSent(@NonNull String userId, boolean isSuccessful) {
        // Example: 3 requests with 2 successes. Each success removes its contact through the view.
        // At the third reply sentRequests is 3 and 1 request failed, so the failure message is
        // shown with isAllRequestFailed false. With 3 successes, the sent message shows 3.
        sentRequests++;
        if (isSuccessful) {
            successfulRequests++;
            getView().onUserRequestSuccessful(userId);
        }

        if (sentRequests == totalRequests) {
            if (successfulRequests == sentRequests) {
                getView().showConnectionRequestsSentDialog(successfulRequests);
            } else {
                int numOfFailedRequests = sentRequests - successfulRequests;
                boolean isAllRequestFailed = numOfFailedRequests == totalRequests;
                getView().showConnectionRequestsFailedError(numOfFailedRequests, isAllRequestFailed);
            }
        }
    }

    @Override
    public void onRequestConnectionUpdated() {

    }

    @Override
    public void onRequestConnectionUpdateFailed() {

    }

    @Override
    public void onConnectionsRequestFailed() {

    }

    public boolean shouldShowStartButton(List<Contact> contacts) {
        return CollectionUtils.isNotEmpty(contacts);
    }
}
