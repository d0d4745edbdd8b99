/*
 * Loads a stream's member data through a ConversationMembersManager that it creates and listens
 * to, and forwards the results to the attached view. Loading starts each time a view is taken.
 */
package com.torrotra.android.rtc;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.conversations.ConversationMembersManager;
import com.torrotra.android.conversations.details.IConversationMembersView;
import com.torrotra.android.core.api.coreObjects.StreamData;

public class RtcMeetMembersPresenter extends BasePresenter<IConversationMembersView>
        implements ConversationMembersManager.IConversationMembersManagerListener {

    public ConversationMembersManager membersManager;

    public RtcMeetMembersPresenter(String streamId) {
        super(new IConversationMembersView.Proxy());

        membersManager = new ConversationMembersManager(streamId);
        membersManager.addListener(this);
    }

    @Override
    public void load() {
        membersManager.load();
    }

    @Override
    public void onContactsLoaded(@NonNull StreamData streamData) {
        getView().onRoomDetailsLoaded(streamData);
    }

    /**
     * Load failures are dropped here, so the view is never told through this path.
     */
    @Override
    public void onContactsLoadingFailed() {
    }

    @Override
    public void onDestroyed() {
        // The listener is unregistered before the base teardown so that the manager stops calling
        // back into a destroyed presenter.
        membersManager.removeListener(this);
        super.onDestroyed();
    }

    @Override
    public void takeView(@NonNull IConversationMembersView view) {
        super.takeView(view);

        load();
    }
}
