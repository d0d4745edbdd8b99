/*
 * Bundles five unrelated callbacks behind one class: kind is set by the constructor used, and
 * target holds the matching object. As an Action it drives the content key pipeline of
 * SocialMessageSearchManager: kind 4 takes the wrapped key response and starts unwrapping, and
 * kind 1 gets the grouped keys back through ContentKeysSubscriber. As a view proxy method, kinds 2
 * and 3 open a contact's profile or a stream's conversation. As an item click listener, kind 0
 * opens the tapped message search result. Any other kind casts target to the wrong type and throws
 * ClassCastException.
 */
package com.torrotra.android.search;

import android.view.View;

import com.google.common.collect.Multimap;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageMatch;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.GetAccountKeysObservable;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;

import functional.Action;

public final class SearchResultActionHandler implements RecyclerViewBaseAdapter.OnItemClickListener, Action, IBaseView.Proxy.Method {
    public final int kind;
    /**
     * Typed as Object; each method casts it back according to kind.
     */
    public final Object target;

    public SearchResultActionHandler(Contact contact) {
        super();
        this.kind = 2;
        this.target = contact;
    }

    public SearchResultActionHandler(StreamData streamData) {
        super();
        this.kind = 3;
        this.target = streamData;
    }

    public SearchResultActionHandler(MessageSearchFragment fragment) {
        super();
        this.kind = 0;
        this.target = fragment;
    }

    public SearchResultActionHandler(ContentKeysSubscriber subscriber) {
        super();
        this.kind = 1;
        this.target = subscriber;
    }

    public SearchResultActionHandler(SocialMessageSearchManager manager) {
        super();
        this.kind = 4;
        this.target = manager;
    }

    @Override
    public void call(Object arg) {
        if (kind == 1) {
            // Decrypted content keys are ready: store them and notify the listeners
            SocialMessageSearchManager manager = ((ContentKeysSubscriber) target).manager;
            // The grouped multimap arrives as the Action argument, and contentKeys flattens its
            // values into one list. Setting contentKeysByThread is what lets
            // SocialMessageSearchManager.search start sending queries.
            manager.contentKeysByThread = (Multimap<String, ContentKey>) arg;
            manager.contentKeys = new ArrayList<>(manager.contentKeysByThread.values());
            manager.allListeners().onKeysDownloaded();
        }
        else {
            SocialMessageSearchManager manager = (SocialMessageSearchManager) target;
            DataResponse response = (DataResponse) arg;
            // An error response stops here, and this path leaves the manager's keys unset.
            if (!response.isError()) {
                Multimap<String, ContentKey> wrappedContentKeys =
                        (Multimap<String, ContentKey>) response.get("WRAPPED_CONTENT_KEYS");
                // The values are copied into a list for unwrapping, while the subscriber keeps the
                // original multimap so it can be grouped once unwrapping completes.
                RxUtils.makeObservable(GetAccountKeysObservable
                        .createObservableForContentKeys(new ArrayList<>(wrappedContentKeys.values())))
                        .subscribe(new ContentKeysSubscriber(manager, wrappedContentKeys));
            }
        }
    }

    @Override
    public final void invoke(Object arg) {
        // Kind 2 shows the contact's profile; any other kind is treated as a StreamData and opens
        // its conversation.
        if (kind == 2) {
            ((IContactSearchView) arg).showProfile((Contact) target);
        }
        else {
            ((IContactSearchView) arg).showConversation((StreamData) target);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        MessageSearchFragment fragment = (MessageSearchFragment) target;
        MessageMatch messageMatch = fragment.resultAdapter.getItem(position).messageMatch;
        // Posts skip the room and conversation logic: the message is stored through
        // updatePostMessage, then the post viewer opens by message id.
        if (messageMatch.message.threadType.equals(ConversationThread.ThreadType.ConversationThreadPost)) {
            Message message = messageMatch.message;
            DataServer.instance().updatePostMessage(message);
            Router.startViewPostActivity(fragment.requireContext(), message.messageId);
        } else {
            Message message = messageMatch.message;
            // Recorded for every non-post tap, including the join path below, which only asks to
            // join and opens nothing itself.
            fragment.pendingMessage = message;
            if (message.threadType != ConversationThread.ThreadType.ConversationThreadIm
                    && !fragment.isMemberOfRoom(message.threadId)) {
                // Not a member yet: join the public room the match belongs to
                String threadId = message.threadId;
                String chatRoomName = messageMatch.chatRoomName;
                // Only the id, the room name, publicRoom and the team type are set before joinRoom
                // receives the stream.
                ConversationThread thread = new ConversationThread();
                StreamData streamData = new StreamData(thread);
                thread.threadId = threadId;
                thread.title = chatRoomName;
                thread.publicRoom = true;
                thread.type = ConversationThread.ThreadType.ConversationThreadTeam;
                fragment.mRoomManager.joinRoom(streamData);
            } else if (DataServer.instance().getStreamById(message.threadId) != null) {
                if (DataServer.instance().getMessage(message.messageId) == null) {
                    fragment.progressBar.setVisibility(View.VISIBLE);
                    fragment.messageRequestManager.prefetchMessagesForThread(message.threadId, message.messageId);
                } else {
                    Router.startConversationActivity(fragment.requireContext(), message.threadId, message.messageId);
                }
            } else {
                // The stream is unknown: the message is fetched by thread, id and type, with the
                // progress bar shown meanwhile. OpenConversationRunnable hides the bar again.
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.messageRequestManager.retrieveMessage(message.threadId, message.messageId, message.threadType);
            }
        }
    }
}
