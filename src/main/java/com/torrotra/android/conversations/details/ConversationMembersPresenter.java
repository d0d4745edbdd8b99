/*
 * Backs the conversation members screen by building three managers for the same conversation id,
 * registering itself as listener on each and forwarding their results to the view. Attaching a
 * view through takeView triggers load, which caches the stream from DataServer and then asks the
 * members manager to load. The cached stream is what canAddMembers and isOwnerOfStream read.
 * onDestroyed unregisters from all three managers before the base teardown, so manager results
 * stop reaching this presenter.
 */
package com.torrotra.android.conversations.details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.conversations.ConversationMembersManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;

public class ConversationMembersPresenter
        extends BasePresenter<IConversationMembersView>
        implements RemoveFromRoomManager.IRemoveFromRoomListener, RoomOwnershipManager.IRoomOwnershipListener, ConversationMembersManager.IConversationMembersManagerListener{

    /**
     * Null until load has run, and also if DataServer returns no stream for the id; both
     * permission checks treat null as having no rights.
     */
    @Nullable
    public StreamData stream;

    @NonNull
    public final RemoveFromRoomManager removeFromRoomManager;

    @NonNull
    public final RoomOwnershipManager roomOwnershipManager;

    @NonNull
    public final String conversationId;

    @NonNull
    public final ConversationMembersManager conversationMembersManager;

    public ConversationMembersPresenter(@NonNull String conversationId) {
        // The proxy is what getView() hands back, so manager callbacks are routed through it
        // rather than to a concrete view.
        super(new IConversationMembersView.Proxy());
        this.conversationId = conversationId;
        removeFromRoomManager = new RemoveFromRoomManager(conversationId);
        removeFromRoomManager.addListener(this);
        roomOwnershipManager = new RoomOwnershipManager(conversationId);
        roomOwnershipManager.addListener(this);
        conversationMembersManager = new ConversationMembersManager(conversationId);
        conversationMembersManager.addListener(this);
    }

    public void removeUser(@NonNull String userId) {
        removeFromRoomManager.removeUser(userId);
    }

    /**
     * No null check on userId here, unlike removeUser; the argument goes straight to the ownership
     * manager.
     */
    public void changeOwnership(String userId, boolean isChangedToOwner) {
        roomOwnershipManager.changeOwnership(userId, isChangedToOwner);
    }

    public boolean canAddMembers() {
        // Copied to a local so the null check and the later reads see the same object even if load
        // replaces the field in between.
        StreamData stream = this.stream;
        // Both a missing stream and a pod for which isCepPod() is true rule out adding members,
        // whatever the stream type.
        if (stream == null || DataServer.instance().isCepPod()) {
            return false;
        }

        // For example, a team room where the user is not the owner but memberAddUserEnabled is
        // true gives true, while an IM gives true whatever the rights, and any other thread type
        // gives false.
        boolean hasMemberRights = stream.stream.isOwner || stream.stream.memberAddUserEnabled;
        boolean canAddMembersForRoom = hasMemberRights && stream.stream.type == ConversationThread.ThreadType.ConversationThreadTeam;
        boolean canAddMembersForIM = stream.stream.type == ConversationThread.ThreadType.ConversationThreadIm;
        return (canAddMembersForRoom || canAddMembersForIM);
    }

    public boolean isOwnerOfStream() {
        return (stream != null) && stream.stream.isOwner;
    }

    @Override
    public void load() {

        // The stream is read synchronously before the manager load starts, so the rights checks
        // can use it before onContactsLoaded arrives.
        this.stream = DataServer.instance().getStream(this.conversationId);
        conversationMembersManager.load();
    }

    @Override
    public void onUserRemoved(boolean success, String userId) {
        getView().onUserRemoved(success);
    }

    @Override
    public void onUserRemoveFailed() {
        getView().onUserRemoveFailed();
    }

    @Override
    public void onOwnershipChanged() {
        getView().onOwnershipChanged();
    }

    @Override
    public void onOwnershipChangeFailed() {
        getView().onOwnershipChangeFailed();
    }

    @Override
    public void takeView(@NonNull IConversationMembersView view) {
        super.takeView(view);
        // Loading on every takeView means each view that is attached, including a re-attached one,
        // gets freshly read data.
        load();
    }

    @Override
    public void onDestroyed() {
        removeFromRoomManager.removeListener(this);
        roomOwnershipManager.removeListener(this);
        conversationMembersManager.removeListener(this);
        super.onDestroyed();
    }

    @Override
    public void onContactsLoaded(@NonNull StreamData streamData) {
        // The manager's result is passed to the view under the room-details callback, not a
        // contacts callback.
        getView().onRoomDetailsLoaded(streamData);
    }

    @Override
    public void onContactsLoadingFailed() {

    }
}
