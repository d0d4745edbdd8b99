/*
 * Runs after a failed bookmark toggle has been handled: it tells the manager's listeners that
 * loading ended without success, then posts a failure event on the default EventBus that carries
 * the message and the requested bookmark state.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.eventbus.MessageBookmarkFailedEvent;

import org.greenrobot.eventbus.EventBus;

public final class BookmarkFailureRunnable
    implements rx.functions.Action0
{
    public final MessageBookmarkManager manager;
    public final Message message;
    /**
     * The bookmark state that was requested, passed unchanged into the failure event.
     */
    public final boolean bookmarked;

    public BookmarkFailureRunnable(MessageBookmarkManager messagebookmarkmanager, Message message, boolean flag)
    {
        manager = messagebookmarkmanager;
        this.message = message;
        bookmarked = flag;
    }

    @Override
    public final void call()
    {
        NonObservingBaseManager messagebookmarkmanager = manager;
        Message message = this.message;
        boolean flag = bookmarked;
        ((MessageBookmarkManager.ToggleListener)messagebookmarkmanager.allListeners()).onLoadingFinished(false);
        EventBus.getDefault().post(new MessageBookmarkFailedEvent(message, flag));
    }
}
