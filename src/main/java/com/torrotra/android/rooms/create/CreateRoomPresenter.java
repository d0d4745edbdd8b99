/*
 * Drives the create-room screen: it holds the room settings, the room name and the selected
 * contacts, and pushes each change to the view through the proxy handed to the base presenter. A
 * create goes from onCreateRoomClicked, through a confirmation dialog for public or cross-pod
 * rooms, to onCreateRoomConfirmed, which checks the name for profanity and then calls createRoom.
 * With no contacts selected the room is created at once; otherwise ConnectionsManager verifies the
 * connections first, and onConnectionsVerified either creates the room or shows a dialog for the
 * unresolved contacts. The constructor registers this presenter with both managers and onDestroyed
 * removes it. Focus changes reach the view only after a short timer, and each new request cancels
 * the one still pending.
 */
package com.torrotra.android.rooms.create;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Collections2;
import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.android.notifications.ConnectionsManager;
import com.torrotra.android.profanity.EmojiAndProfanityHelper;
import com.torrotra.android.profanity.OnProfanityCheckListener;
import com.torrotra.android.profanity.ProfanityCheckerData;
import com.torrotra.android.profanity.ProfanityCheckerType;
import com.torrotra.android.rooms.RoomsManager;
import com.torrotra.android.utils.ContactUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CreateRoomPresenter extends BasePresenter<ICreateRoomView> implements RoomsManager.IRoomsManagerListener, ConnectionsManager.IConnectionsManagerListener {
    /**
     * Room flags get their defaults in the constructor, are replaced by updateRoomSettings, and
     * are copied into the ConversationThread by buildConversationThread.
     */
    public boolean publicRoom;
    public boolean discoverable;
    public boolean memberAddUserEnabled;
    public boolean crossPod;
    public boolean copyAllowed;
    public boolean messagingAllowed;
    /**
     * Kept in step with crossPod: XPOD_CONVERSATION when crossPod is true, NON_XPOD_CONVERSATION
     * otherwise.
     */
    public BlockedParticipantHandler.ConversationCrossPodConfiguration podConfiguration ;

    /**
     * Timer for the next delayed UI state, or null when none is pending.
     */
    public @Nullable
    CountDownTimer countDownTimer;
    /**
     * The forward flag given to createRoom, kept here so that the asynchronous
     * onConnectionsVerified path can still pass it to roomsManager.createRoom; onBackPressed
     * resets it.
     */
    public boolean createPending;

    /**
     * Batch counters shared by requestConnections and onRequestConnectSent; the batch is finished
     * when completedRequestCount reaches pendingRequestCount.
     */
    public int pendingRequestCount;
    public int completedRequestCount;
    public int successfulRequestCount;

    /**
     * When the constructor gets a list it keeps that list itself, not a copy, so later selections
     * and removals change the caller's list too.
     */
    public @NonNull
    List<Contact> selectedContacts;
    public @Nullable
    String roomName;
    /**
     * Starts true when the pod entitlement does not allow viewing conversation history.
     */
    public boolean historyHidden;

    /**
     * Changed only in the timer's onFinish, so it can lag behind the latest focus request by up to
     * 200 ms.
     */
    public @NonNull
    ICreateRoomView.UIState uiState;

    @NonNull
    public RoomsManager roomsManager;
    @NonNull
    public ConnectionsManager connectionsManager;

    public CreateRoomPresenter(@Nullable List<Contact> contacts) {
        super(new ICreateRoomView.Proxy());

        publicRoom = false;
        discoverable = false;
        memberAddUserEnabled = false;
        crossPod = false;
        podConfiguration = BlockedParticipantHandler.ConversationCrossPodConfiguration.NON_XPOD_CONVERSATION;
        copyAllowed = true;
        messagingAllowed = true;

        roomsManager = new RoomsManager();
        roomsManager.addListener(this);

        connectionsManager = new ConnectionsManager();
        connectionsManager.addListener(this);

        uiState = ICreateRoomView.UIState.DEFAULT;

        // A null argument starts the screen with an empty, editable selection.
        selectedContacts = contacts != null ? contacts : new ArrayList<>();
        historyHidden = !EntitlementProviderBridge.getPodEntitlement().getHasViewConversationHistoryEnabled();
    }

    @Override
    public void takeView(@NonNull ICreateRoomView view) {
        super.takeView(view);

        // Pushes the current create-button state and selection to a newly attached view, because
        // nothing was sent while no view was attached.
        updateCreateEnabled();
        getView().setSelectedContacts(selectedContacts);
    }

    @Override
    public void onDestroyed() {
        roomsManager.removeListener(this);
        connectionsManager.removeListener(this);

        super.onDestroyed();
    }

    /**
     * Resets the counters before sending requests, so onRequestConnectSent counts only replies for
     * this batch.
     */
    public void requestConnections(List<Contact> contactsList) {
        pendingRequestCount = contactsList.size();
        completedRequestCount = 0;
        successfulRequestCount = 0;

        for (Contact contact : contactsList) {
            connectionsManager.makeConnectionRequest(contact.getUserId());
        }
        getView().showRequestingConnectionsDialog();
    }

    public void setRoomName(String name) {
        roomName = name;

        // The create button depends only on the room name being non-empty.
        updateCreateEnabled();
    }

    public void selectContact(@NonNull Contact contact) {
        selectedContacts.add(contact);

        // updateCreateEnabled reads only roomName, so changing the selection re-sends the same
        // enabled state.
        updateCreateEnabled();
    }

    public void deselectContact(@NonNull Contact contact) {
        selectedContacts.remove(contact);

        updateCreateEnabled();
    }

    public void setRoomNameFocused() {
        setUiStateDelayed(ICreateRoomView.UIState.ROOM_NAME_FOCUSED);
    }

    public void setContactListFocused() {
        setUiStateDelayed(ICreateRoomView.UIState.CONTACT_LIST_FOCUSED);
    }

    public void clearFocus() {
        setUiStateDelayed(ICreateRoomView.UIState.DEFAULT);
    }

    /**
     * Records the forward flag, then skips connection verification when no contacts are selected,
     * because there is nothing to verify.
     */
    public void createRoom(boolean forward) {
        createPending = forward;

        if (!selectedContacts.isEmpty()) {
            connectionsManager.verifyUserConnections(selectedContacts);
        }
        else
        {
            roomsManager.createRoom(buildConversationThread(), selectedContacts, createPending);
        }

        // The creating dialog is shown on both paths and hidden by onCreatedRoom,
        // onFailToCreateRoom or the verification callbacks.
        getView().showCreatingRoomDialog();
    }

    public boolean onBackPressed() {
        createPending = false;
        // Back is consumed only while a focus state is active; the presenter then schedules a
        // return to DEFAULT, and createPending is cleared in every case.
        boolean consumed = uiState != ICreateRoomView.UIState.DEFAULT;
        if (consumed) {
            clearFocus();
        }
        return consumed;
    }

    public void onCreateRoomClicked() {
        // Public rooms are checked first, so a room that is both public and cross-pod gets only
        // the public confirmation.
        if (publicRoom) {
            getView().showPublicRoomConfirmationDialog(messagingAllowed, copyAllowed);
        } else if (crossPod) {
            Map<String, String> sortedCompanies = new HashMap<>();
            for (Contact c : selectedContacts) {
                if (c.getCrossPod() && c.getCompanyName() != null) {
                    // Keys are lower-cased, so "Acme" and "ACME" collapse into one entry that
                    // keeps the spelling seen last.
                    sortedCompanies.put(c.getCompanyName().toLowerCase(), c.getCompanyName());
                }
            }
            getView().showExternalRoomConfirmationDialog(copyAllowed, sortedCompanies);
        } else {
            onCreateRoomConfirmed();
        }
    }

    public void onCreateRoomConfirmed() {
        // Emoji short names are not checked; only a passing profanity check goes on to createRoom,
        // and always with forward set to false.
        EmojiAndProfanityHelper helper = EmojiAndProfanityHelper.builder()
                .checkEmojiShortNames(false)
                .onEmojiCheckListener(new CallbackDispatcher(this))
                .onProfanityCheckListener(new OnProfanityCheckListener() {
                    @Override
                    public void onProfanityCheckFail(@NonNull Spanned spanned, @NonNull String badWord, int color) {
                        getView().showRoomNameProfanityViolation(spanned, badWord, color);
                    }

                    @Override
                    public void onProfanityCheckSuccess() {
                        createRoom(false);
                    }
                }).build();
        Context context = BaseApp.getContext();
        // This stream is built only to give the checker the thread, its contacts and an id; the
        // room itself is built again in createRoom.
        StreamData streamData = new StreamData(buildConversationThread());
        streamData.addContacts(selectedContacts);
        helper.check(context, roomName, ProfanityCheckerData.builder().type(ProfanityCheckerType.ROOM_CREATE).streamData(streamData).streamId(streamData.stream.threadId).build());
    }

    @Override
    public void onCreatedRoom(@NonNull StreamData streamData, @NonNull List<Contact> contacts) {
        getView().hideCreatingRoomDialog();

        getView().onCreatedRoom(streamData);
    }

    @Override
    public void onConfirmedRequestForAccessToRoom(@NonNull StreamData streamData) {

    }

    @Override
    public void onRejectRequestForAccessToRoom(@NonNull StreamData streamData) {

    }

    @Override
    public void onFindRooms(@NonNull List<StreamData> publicRooms, @NonNull List<StreamData> memberRooms) {

    }

    @Override
    public void onFindRoomsFailed() {

    }

    @Override
    public void onRequestJoinRoom(@NonNull StreamData streamData) {

    }

    @Override
    public void onJoinRoom(@NonNull StreamData streamData) {

    }

    @Override
    public void onFailToJoinRoom(RoomsManager.FailToJoinRoomReason reason) {

    }

    /**
     * oldRoomName and isMember are passed to the view unchanged for its error message.
     */
    @Override
    public void onFailToCreateRoom(@Nullable StreamData failedStream, @Nullable String oldRoomName, boolean isMember) {
        getView().hideCreatingRoomDialog();

        getView().showCreateRoomError(oldRoomName, isMember);
    }

    @Override
    public void onReceivedConnections(@Nullable String nextCursor, List<RequestedConnection> connections, boolean hasMore) {
        // Do nothing
    }

    @Override
    public void onConnectionsRequestFailed() {

    }

    /**
     * Example: three requests, two succeed; after the third reply completed is 3 and successful is
     * 2, so the view gets one failure with allFailed false.
     */
    @Override
    public void onRequestConnectSent(@NonNull String userId, boolean success) {
        completedRequestCount++;
        if (success) {
            successfulRequestCount++;

            // Every selected contact whose user id matches the one that was connected is removed,
            // and the view gets the shorter list.
            Collection<Contact> toRemove = Collections2.filter(selectedContacts, Contact.userIdFilterPredicate(userId));
            selectedContacts.removeAll(toRemove);
            getView().setSelectedContacts(selectedContacts);
        }

        if (completedRequestCount == pendingRequestCount) {
            getView().hideRequestingConnectionsDialog();

            // A batch reports success only when every request in it succeeded; otherwise the view
            // gets the failure count and whether it equals the whole batch.
            if (successfulRequestCount == completedRequestCount) {
                getView().showConnectionRequestsSentDialog(successfulRequestCount);
            } else {
                int failedRequestCount = completedRequestCount - successfulRequestCount;
                getView().showConnectionRequestsFailedError(failedRequestCount, failedRequestCount == pendingRequestCount);
            }
        }
    }

    @Override
    public void onRequestConnectionUpdated() {

    }

    @Override
    public void onRequestConnectionUpdateFailed() {

    }

    public void updateRoomSettings(Intent intent) {
        boolean allowExternal = RoomSettingsIntentWrapper.allowExternal(intent);
        publicRoom = !RoomSettingsIntentWrapper.isPrivate(intent);
        // A public room forces memberAddUserEnabled and discoverable to true, whatever the
        // closed-membership and hide-from-search switches say.
        memberAddUserEnabled = !RoomSettingsIntentWrapper.membershipClosed(intent) || publicRoom;
        discoverable = !RoomSettingsIntentWrapper.hideFromSearch(intent) || publicRoom;
        messagingAllowed = RoomSettingsIntentWrapper.allowMessaging(intent);
        copyAllowed = RoomSettingsIntentWrapper.allowCopy(intent);
        historyHidden = RoomSettingsIntentWrapper.hideHistory(intent);
        // external room should be consistent with user's settings
        crossPod = allowExternal && ContactUtils.getCurrentUserContact().isExternalRoomEnabled();
        podConfiguration = crossPod ? BlockedParticipantHandler.ConversationCrossPodConfiguration.XPOD_CONVERSATION : BlockedParticipantHandler.ConversationCrossPodConfiguration.NON_XPOD_CONVERSATION;

        // True only in that case, where an external room was asked for but not granted.
        boolean dirty = crossPod != allowExternal;

        // Only then are cross-pod contacts dropped from the selection and the view refreshed.
        if (dirty) {
            // remove external users
            Iterator<Contact> contactIterator = selectedContacts.iterator();
            while (contactIterator.hasNext()) {
                if (contactIterator.next().getCrossPod()) {
                    contactIterator.remove();
                }
            }

            getView().setSelectedContacts(selectedContacts);
        }
    }

    /**
     * Derived from the selected contacts, not from the crossPod setting.
     */
    public boolean isConversationCrossPod() {
        return ContactUtils.hasXPodContact(selectedContacts);
    }

    public BlockedParticipantHandler.ConversationCrossPodConfiguration getPodConfiguration() {
        return podConfiguration;
    }

    public final void updateCreateEnabled() {
        boolean createEnabled = StringUtils.isNotEmpty(roomName);

        getView().setCreateEnabled(createEnabled);
    }

    /**
     * The room name serves as both title and description; the copy, messaging and history settings
     * are stored inverted as copyDisabled, readOnly and shareHistoryEnabled.
     */
    public final ConversationThread buildConversationThread() {
        ConversationThread conversationThread = new ConversationThread();
        conversationThread.title = roomName;
        conversationThread.roomDescription = roomName;
        conversationThread.publicRoom = publicRoom;
        conversationThread.discoverable = discoverable;
        conversationThread.memberAddUserEnabled = memberAddUserEnabled;
        conversationThread.copyDisabled = !copyAllowed;
        conversationThread.readOnly = !messagingAllowed;
        conversationThread.shareHistoryEnabled = !historyHidden;
        conversationThread.crossPod = crossPod;

        return conversationThread;
    }

    /**
     * Cancels any pending timer, so when calls come closer than 200 ms apart only the last state
     * is applied.
     */
    public final void setUiStateDelayed(final ICreateRoomView.UIState stateToSet) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // A 200 ms countdown with 100 ms ticks; the ticks do nothing and only onFinish acts.
        int waitTime = 200;
        int waitStep = 100;
        countDownTimer = new CountDownTimer(waitTime, waitStep) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The view is told only when the state actually changes.
                if (uiState != stateToSet) {
                    uiState = stateToSet;
                    getView().applyUIState(stateToSet);
                }
            }
        };
        countDownTimer.start();
    }
    @Override
    public void onConnectionsVerified(@NonNull List<Contact> requestConnections, @NonNull List<Contact> verifiedConnections, @NonNull List<Contact> pendingConnections, @NonNull List<Contact> outgoingPending) {
        // The creating dialog is hidden first, because every branch either shows another dialog or
        // leads to a new create callback.
        getView().hideCreatingRoomDialog();

        // Checked in fixed order: outgoing pending requests, then contacts needing a request, then
        // incoming pending; the room is created only when all three lists are empty.
        if (!outgoingPending.isEmpty()) {
            getView().showPendingOutgoingConnectionDialog(outgoingPending);
        } else if (!requestConnections.isEmpty()) {
            getView().showRequestConnectionDialog(requestConnections);
        } else if (!pendingConnections.isEmpty()) {
            getView().showPendingConnectionDialog(pendingConnections);
        } else {
            roomsManager.createRoom(buildConversationThread(), selectedContacts, createPending);
        }
    }

    @Override
    public void onConnectionVerificationFailed() {
        getView().hideCreatingRoomDialog();

        // Passes no name and isMember false, because verification failed before any room existed.
        getView().showCreateRoomError(null, false);
    }

}
