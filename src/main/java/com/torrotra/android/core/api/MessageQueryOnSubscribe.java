/*
 * Runs one of two read-only queries on a thread's messages in the local table when subscribed,
 * emitting the resulting list once and then completing. queryType 0 returns every message from the
 * given ingestion date onward; any other value looks up the single latest message before that date
 * whose version is not MAESTRO. Both queries leave out rows whose eventType equals the Undefined
 * ordinal, and both build the table name from messageTables while passing the values as bind
 * arguments.
 */
package com.torrotra.android.core.api;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageVersion;

import java.util.List;

import rx.Subscriber;
public final class MessageQueryOnSubscribe implements rx.Observable.OnSubscribe {

    /**
     * 0 selects the forward query; any other value selects the previous-message query.
     */
    public final int              queryType;
    public final LocalDataManager localDataManager;
    public final String           threadId;
    public final long             ingestionDate;

    public MessageQueryOnSubscribe( LocalDataManager localDataManager, String threadId, long ingestionDate, int queryType ) {
        this.queryType = queryType;
        // Both branches store the same three values, so only call() behaves differently by
        // queryType.
        switch( queryType ) {
            case 0:
                this.localDataManager = localDataManager;
                this.threadId = threadId;
                this.ingestionDate = ingestionDate;
                break;
            default:
                this.localDataManager = localDataManager;
                this.threadId = threadId;
                this.ingestionDate = ingestionDate;
                break;
        }
    }

    @Override
    public void call( Object object ) {
        switch( this.queryType ) {
            case 0:
                // Messages of the thread from the given ingestion date on, oldest first
                Subscriber subscriber = ( Subscriber ) object;
                // The >= bound includes a message whose ingestion date equals the given one, and
                // there is no limit, so the whole rest of the thread is read; the outer SELECT
                // keeps the inner ascending order.
                List<Message> messages = this.localDataManager.queryMessages( String.format( "SELECT * FROM (SELECT * FROM %s WHERE %s = ? AND %s != ? AND %s >= ? ORDER BY %s ASC) AS temp", new Object[]{
                        this.localDataManager.messageTables.messagesTable,
                        "threadId",
                        "eventType",
                        "ingestionDate",
                        "ingestionDate"
                } ), new String[]{
                        this.threadId,
                        String.valueOf( Message.EventType.Undefined.ordinal() ),
                        String.valueOf( this.ingestionDate )
                }, this.localDataManager.messageTables );
                subscriber.onNext( messages );
                subscriber.onCompleted();
                break;
            default:
                // The latest non-Maestro message of the thread before the given ingestion date
                Subscriber previousSubscriber = ( Subscriber ) object;
                // DESC with LIMIT 1 keeps only the newest match: with rows at 10, 20, 30 and
                // ingestionDate 25 it returns the row at 20, or the row at 10 if 20 has the
                // MAESTRO version. Bind values follow the placeholders: thread, Undefined ordinal,
                // date, MAESTRO ordinal.
                List<Message> previousMessages = this.localDataManager.queryMessages( String.format( "SELECT * FROM %s WHERE %s = ? AND %s != ? AND %s < ? AND %s <> ? ORDER BY %s DESC LIMIT 1", new Object[]{
                        this.localDataManager.messageTables.messagesTable,
                        "threadId",
                        "eventType",
                        "ingestionDate",
                        "version",
                        "ingestionDate"
                } ), new String[]{
                        this.threadId,
                        String.valueOf( Message.EventType.Undefined.ordinal() ),
                        String.valueOf( this.ingestionDate ),
                        String.valueOf( MessageVersion.MAESTRO.ordinal() )
                }, this.localDataManager.messageTables );
                // The result is still emitted as a list, holding at most one message.
                previousSubscriber.onNext( previousMessages );
                previousSubscriber.onCompleted();
                break;
        }
    }
}
