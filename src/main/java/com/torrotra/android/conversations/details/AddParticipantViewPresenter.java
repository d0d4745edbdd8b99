/*
 * Drives the screen for adding people to an existing conversation. takeView subscribes to the
 * contact search, connections and stream-creation managers and loads the stream's current members
 * and the IM contact list; dropView unsubscribes. addParticipants first has connections verified,
 * and onConnectionsVerified either shows a blocking dialog or adds the contacts: rooms get one
 * AddToRoomRequest per contact, while other conversations become a new MIM holding old and new
 * members. requestConnections sends connection requests and counts their replies in
 * onRequestConnectSent. The inProgress flag is shared by both flows, so only one runs at a time.
 */
package com.torrotra.android.conversations.details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dispatch.Dispatcher;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.conversations.create.CreateStreamManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.AddToRoomRequest;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.notifications.ConnectionsManager;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.android.utils.StringUtils;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddParticipantViewPresenter extends
    BasePresenter<IAddParticipantView> implements ContactSearchManager.IContactSearchListener,
    ConnectionsManager.IConnectionsManagerListener,
    CreateStreamManager.ICreateStreamManagerListener {

  public ContactSearchManager contactSearchManager;

  public ConnectionsManager connectionsManager;

  public CreateStreamManager createStreamManager;

  public String streamId;

  /**
   * Members of the stream as read in takeView; onConnectionsVerified copies them into the member
   * list of a new MIM.
   */
  public List<Contact> existingContacts;

  /**
   * Default list, shown when the view is taken and whenever the search query is blank.
   */
  public List<Contact> imContacts;

  /**
   * Reset together with inviteDone and pendingInvites at each sendInvitesRequest call.
   */
  public int inviteTotal;

  public int inviteDone;

  public List<Contact> pendingInvites;

  /**
   * Set when addParticipants or requestConnections starts, so repeat taps are ignored; cleared by
   * the callbacks that end a flow.
   */
  public boolean inProgress;

  /**
   * Counters for one requestConnections batch: the batch ends when connectionRequestsDone reaches
   * connectionRequestTotal.
   */
  public int connectionRequestTotal;

  public int connectionRequestsSucceeded;

  public int connectionRequestsDone;

  /**
   * Contacts from the latest addParticipants call, kept until verification returns.
   */
  public List<Contact> pendingContacts;

  public AddParticipantViewPresenter(String streamId) {
    // The Proxy stands in as the view until takeView attaches a real one.
    super(new IAddParticipantView.Proxy());
    this.streamId = streamId;
    this.contactSearchManager = new ContactSearchManager();
    this.connectionsManager = new ConnectionsManager();
    this.createStreamManager = new CreateStreamManager();
  }

  @Override
  public void takeView(@NonNull IAddParticipantView view) {
    super.takeView(view);
    contactSearchManager.addListener(this);
    connectionsManager.addListener(this);
    createStreamManager.addListener(this);

    StreamData streamData = DataServer.instance().getStream(streamId);
    if (streamData == null) {
      getView().onStreamHidden();
    } else {
      getView().setUpForThreadType(streamData.stream.type);
      existingContacts = streamData.getContacts();
      imContacts =
          DataServer.instance()
              .getIMContacts(true);
      getView().onStreamLoaded(streamData.stream.crossPod);
      getView().onContactsLoaded(imContacts);
    }
  }

  @Override
  public void dropView() {
    super.dropView();
    contactSearchManager.removeListener(this);
    connectionsManager.removeListener(this);
    createStreamManager.removeListener(this);
  }

  /**
   * A query with at least one non-blank character goes to the server search. A null, empty or
   * all-space query such as "  " trims to length 0, so imContacts is reported straight through
   * onSearchFinished, with null turned into an empty filter.
   */
  public void searchContacts(@Nullable String nameQuery) {
    if (nameQuery != null && nameQuery.trim().length() >= 1) {
      contactSearchManager.peopleSearchV2(nameQuery, false, true);
    } else {
      onSearchFinished(StringUtils.nullToEmpty(nameQuery), imContacts, null);
    }
  }

  /**
   * Each selected contact gets its own request, carrying the contact as an extra property. Replies
   * come back through a Dispatcher bound to this presenter.
   */
  public void sendInvitesRequest(@NonNull List<Contact> selectedContacts) {
    inviteTotal = selectedContacts.size();
    inviteDone = 0;
    pendingInvites = new ArrayList<>();

    for (Contact c : selectedContacts) {
      DataRequest dataRequest = new AddToRoomRequest(ImmutableList.of(c), streamId);
      dataRequest.addAdditionalProperty("CONTACT_TO_ADD_ADDITIONAL_PROPERTY", c);
      DataServer.instance().execute(dataRequest).subscribe(new Dispatcher(this));
    }
  }

  @Override
  public void onSearchFinished(
      @NonNull String filter, @NonNull List<Contact> contacts, @Nullable ExecutionTrace trace) {
    getView().onContactsLoaded(contacts);
  }

  public void addParticipants(@NonNull List<Contact> contacts) {
    // An empty list is ignored, as is any call while a flow is running. The flag is set before
    // verification begins.
    if (inProgress || contacts.size() == 0) {
      return;
    }
    inProgress = true;
    getView().showProgressDialog(true);
    pendingContacts = contacts;
    connectionsManager.verifyUserConnections(contacts);
  }

  @Override
  public void onStreamCreated(@NonNull StreamData streamData) {
    getView().onAddParticipantMIMSuccess(streamData.stream.threadId);
    inProgress = false;
  }

  @Override
  public void onConnectionsVerified(@NonNull List<Contact> requestedContacts,
      @NonNull List<Contact> connectedContacts, @NonNull List<Contact> pendingIncomingContacts,
      @NonNull List<Contact> pendingOutgoingContacts) {
    // Blocking states are checked in a fixed order: outgoing requests still pending, then contacts
    // that need a request, then incoming requests still pending. Only the first non-empty list
    // gets a dialog, and that ends the flow. Contacts are added only when all three lists are
    // empty.
    if (!pendingOutgoingContacts.isEmpty()) {
      getView().showProgressDialog(false);
      inProgress = false;
      getView().showPendingOutgoingConnectionDialog(pendingOutgoingContacts);
    } else if (!requestedContacts.isEmpty()) {
      getView().showProgressDialog(false);
      inProgress = false;
      getView().showRequestConnectionDialog(requestedContacts);
    } else if (!pendingIncomingContacts.isEmpty()) {
      getView().showProgressDialog(false);
      inProgress = false;
      getView().showPendingIncomingConnectionDialog(pendingIncomingContacts);
    } else {
      // Rooms get invites; other conversations become a new MIM with the added contacts
      ConversationThread.ThreadType threadType =
          DataServer.instance().getStream(streamId).stream.type;
      if (threadType == ConversationThread.ThreadType.ConversationThreadTeam) {
        sendInvitesRequest(pendingContacts);
      } else {
        // The new MIM lists the existing members first, then the pending ones, with no check for
        // duplicates; 3 members plus 2 picked contacts give createMIM a list of 5.
        List<Contact> contacts = new ArrayList<>(existingContacts);
        contacts.addAll(pendingContacts);
        createStreamManager.createMIM(contacts);
      }
    }
  }

  @Override
  public void onConnectionVerificationFailed() {
    // A failure in verification or in MIM creation ends the flow, so a new attempt is possible.
    getView().onAddParticipantFailure(null);
    inProgress = false;
  }

  @Override
  public void onStreamCreatedError(@NonNull List<String> userIds, int error) {
    getView().onAddParticipantFailure(null);
    inProgress = false;
  }

  @Override
  public void onReceivedConnections(@Nullable String requester, List<RequestedConnection> requests,
      boolean withAvatar) {

  }

  @Override
  public void onRequestConnectSent(@NonNull String requestedId, boolean success) {
    // Success is judged only once every reply is in. Example: total 3, two succeed and one fails;
    // on the third reply failed = 1 and the "all failed" argument is false. If all three fail,
    // failed = 3 equals the total and the argument is true.
    connectionRequestsDone++;
    if (success) {
      connectionRequestsSucceeded++;
    }

    if (connectionRequestsDone == connectionRequestTotal) {
      getView().showProgressDialog(false);
      if (connectionRequestsSucceeded == connectionRequestsDone) {
        getView().showConnectionRequestsSentDialog(connectionRequestsSucceeded);
      } else {
        int failed = connectionRequestsDone - connectionRequestsSucceeded;
        getView().showConnectionRequestsFailedError(failed,
            failed == connectionRequestTotal);
      }
      inProgress = false;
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

  public List<Contact> getExistingContacts() {
    return existingContacts;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onStreamUpdateEvent(StreamUpdateEvent streamUpdateEvent) {
    // Called on the main thread from the event bus; hiding or leaving this stream tells the view
    // to close.
    if (streamUpdateEvent.streamId.equals(streamId)
        && (streamUpdateEvent.hidden || streamUpdateEvent.left)) {
      getView().onStreamHidden();
    }
  }

  public void requestConnections(List<Contact> contacts) {
    // The counters are reset before any request is sent, so onRequestConnectSent measures only
    // this batch. The progress dialog appears after every request has been issued.
    if (inProgress) {
      return;
    }
    inProgress = true;
    connectionRequestTotal = contacts.size();
    connectionRequestsSucceeded = 0;
    connectionRequestsDone = 0;
    for (Contact contact : contacts) {
      connectionsManager.makeConnectionRequest(contact.getUserId());
    }
    getView().showProgressDialog(true);
  }
}
