/*
 * Handles the server's reply to a bookmark toggle request. On an error response it saves the
 * target message again through the manager and, when that save completes, runs
 * BookmarkFailureRunnable. On success it records an analytics event and tells listeners that
 * loading finished successfully.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.eventbus.MessageBookmarkEvent;

public final class BookmarkResponseCallback
    implements rx.functions.Action1
{
    public final MessageBookmarkManager manager;
    public final Message eventMessage;
    public final Message message;
    public final boolean bookmarked;

    public BookmarkResponseCallback(MessageBookmarkManager messagebookmarkmanager, Message message, Message message1, boolean flag)
    {
        manager = messagebookmarkmanager;
        eventMessage = message;
        this.message = message1;
        bookmarked = flag;
    }

    @Override
    public final void call(Object obj)
    {
        MessageBookmarkManager messagebookmarkmanager = manager;
        Message eventTarget = eventMessage;
        Message targetMessage = message;
        boolean flag = bookmarked;
        BaseDataResponse baseDataResponse = (DataResponse)obj;
        new MessageBookmarkEvent(eventTarget);
        // isError picks the branch. On the failure path listeners are told of the failure only
        // after the save observable completes, not at once.
        if(baseDataResponse.isError())
            messagebookmarkmanager.saveBookmarkedMessage(targetMessage).subscribe(new BookmarkFailureRunnable(messagebookmarkmanager, targetMessage, flag));
        else
        {
            SymphonyAnalytics.trackBookmarkEvent(targetMessage, flag);
            messagebookmarkmanager.allListeners().onLoadingFinished(true);
        }
    }
}
