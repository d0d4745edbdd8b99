/*
 * Toggles a message's bookmark. toggleBookmarked clones the message, flips its flag and date,
 * saves the clone locally through saveBookmarkedMessage, then sends an insert or delete bookmark
 * request. The outcome goes to BookmarkResponseCallback or ConversationActionCallback.
 * saveBookmarkedMessage chains the local insert with a ConversationTask for the same message.
 */
package com.torrotra.android.conversations;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.bookmark.BaseBookmarkRequest;
import com.torrotra.android.core.api.request.bookmark.DeleteBookmarkRequest;
import com.torrotra.android.core.api.request.bookmark.InsertBookmarkRequest;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CloningBooth;

class MessageBookmarkManager extends NonObservingBaseManager<MessageBookmarkManager.ToggleListener> {

    public MessageBookmarkManager() {
        super(MessageBookmarkManager.ToggleListener.class);
    }

    @NonNull
    public final rx.Completable saveBookmarkedMessage(@NonNull Message message) {
        return DataServer.instance().insertMessageAsync(message)
                .andThen(rx.Completable.fromAction(new ConversationTask(message)));
    }

    public void toggleBookmarked(@NonNull Message message) {
        // Works on a clone, so the message passed in keeps its old state; the original goes to
        // both callbacks.
        boolean toggle = !message.isBookmarked;
        Message newMessage = CloningBooth.clone(message, Message.CLONING_BOOTH);
        newMessage.isBookmarked = toggle;
        // Bookmarking stamps the current time; unbookmarking sets the date to 0.
        newMessage.bookmarkDate = toggle ? ClockUtils.currentTimeMillis() : 0;
        // A new bookmark sends an insert request and a removal sends a delete request, both keyed
        // by the message id.
        BaseBookmarkRequest request = toggle ? new InsertBookmarkRequest(newMessage.messageId, "") : new DeleteBookmarkRequest(newMessage.messageId);

        // The server request runs only after the local save completes; if the save fails, the
        // request is skipped and the error goes to the second callback.
        saveBookmarkedMessage(newMessage)
                .andThen(DataServer.instance().execute(request))
                        .subscribe(new BookmarkResponseCallback(this, newMessage, message, toggle),
                                new ConversationActionCallback(this, message, toggle));
    }

    public interface ToggleListener {
        void onLoadingStarted();

        void onLoadingFinished(boolean success);
    }
}
