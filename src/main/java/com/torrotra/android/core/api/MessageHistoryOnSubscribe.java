/*
 * Reads one page of a thread's message history from the local messages table on subscription and
 * emits it once as a list, then completes.
 */
package com.torrotra.android.core.api;

import com.torrotra.android.core.api.coreObjects.Message;

import rx.Subscriber;
public final class MessageHistoryOnSubscribe implements rx.Observable.OnSubscribe {

    public final LocalDataManager localDataManager;
    public final String           threadId;
    public final long             ingestionDate;
    public final int              limit;

    public MessageHistoryOnSubscribe( LocalDataManager localDataManager, String threadId, long ingestionDate, int limit ) {
        this.localDataManager = localDataManager;
        this.threadId = threadId;
        this.ingestionDate = ingestionDate;
        this.limit = limit;
    }

    @Override
    public void call( Object object ) {
        // The last `limit` messages before the given ingestion date, returned oldest first
        Subscriber messages = ( Subscriber ) object;
        // The inner query sorts descending with the limit to keep the newest rows before
        // ingestionDate, and the outer query re-sorts them ascending. With rows at 10, 20, 30, 40,
        // 50, ingestionDate 45 and limit 3, the inner gives 40, 30, 20 and the output is 20, 30,
        // 40. Rows whose eventType equals the Undefined ordinal are excluded; the four bind values
        // follow the placeholders in order.
        messages.onNext( this.localDataManager.queryMessages( String.format( "SELECT * FROM (SELECT * FROM %s WHERE %s = ? AND %s != ? AND %s < ? ORDER BY %s DESC limit ?) AS temp ORDER BY %s ASC", new Object[]{
                this.localDataManager.messageTables.messagesTable,
                "threadId",
                "eventType",
                "ingestionDate",
                "ingestionDate",
                "ingestionDate"
        } ), new String[]{
                this.threadId,
                String.valueOf( Message.EventType.Undefined.ordinal() ),
                String.valueOf( this.ingestionDate ),
                String.valueOf( this.limit )
        }, this.localDataManager.messageTables ) );
        messages.onCompleted();
    }
}
