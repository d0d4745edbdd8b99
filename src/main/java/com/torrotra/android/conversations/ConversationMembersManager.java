/*
 * Fetches a conversation's stream data asynchronously by id and hands the result to a
 * ConversationMembersCallback bound to this manager. That callback reports to the
 * IConversationMembersManagerListener instances registered on the manager.
 */
package com.torrotra.android.conversations;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.StreamData;

public class ConversationMembersManager extends NonObservingBaseManager<ConversationMembersManager.IConversationMembersManagerListener> {
    public String conversationId;

    public ConversationMembersManager(@NonNull String conversationId) {
        super(IConversationMembersManagerListener.class);
        this.conversationId = conversationId;
    }

    public interface IConversationMembersManagerListener {
        void onContactsLoaded(@NonNull StreamData streamData);

        void onContactsLoadingFailed();
    }

    public void load() {
        // With a null id nothing is requested and no listener is called.
        if (conversationId == null) {
            return;
        }

        // Each call starts a new request; earlier requests are not cancelled here.
        DataServer.instance().getStreamAsync(conversationId)
                .subscribe(new ConversationMembersCallback(this, 0));
    }
}
