/*
 * Defers one update of a thread's unread count and last-read time in the local store.
 */
package com.torrotra.android.core.api;

public final class ThreadUnreadCountAction implements rx.functions.Action0 {

    public final LocalDataManager localDataManager;
    public final String           streamId;
    public final int              unreadCount;
    public final long             lastReadTime;

    public ThreadUnreadCountAction( LocalDataManager localDataManager, String streamId, int unreadCount, long lastReadTime ) {
        this.localDataManager = localDataManager;
        this.streamId = streamId;
        this.unreadCount = unreadCount;
        this.lastReadTime = lastReadTime;
    }

    @Override
    public void call() {
        // All three values are passed unchanged, so the count and the last-read time are updated
        // by the same call.
        this.localDataManager.updateThreadUnreadCount( this.streamId, this.unreadCount, this.lastReadTime );
    }
}
